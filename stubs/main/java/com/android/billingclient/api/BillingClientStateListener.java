// Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient.api), the connection listener.
// Part of the billing stand-in.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
