// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient.api), the acknowledge listener.
// Part of the billing stand-in.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
