// Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient.api), the purchase-flow result listener.
// Part of the billing stand-in.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
