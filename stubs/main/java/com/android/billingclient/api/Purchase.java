// Stand-in for Google Play Billing's Purchase (com.android.billingclient.api): one owned subscription.
// Part of the billing stand-in; only BillingClient.testPutPurchase creates one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String mProductId;
    private final String mPurchaseToken = UUID.randomUUID().toString();
    private final String mOrderId = "GPA." + UUID.randomUUID();
    private volatile boolean mAcknowledged;

    Purchase(String productId, boolean acknowledged) {
        mProductId = productId;
        mAcknowledged = acknowledged;
    }

    void setAcknowledged() {
        mAcknowledged = true;
    }

    /**
     * Fixed at PURCHASED in this stub, so PENDING never appears; Play Billing reads the state from
     * the purchase data and can report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(mProductId);
    }

    public String getOrderId() {
        return mOrderId;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }

    /** The purchase as the store describes it, with "productId" as in the real JSON. */
    public String getOriginalJson() {
        try {
            return new JSONObject().put("orderId", mOrderId).put("productId", mProductId)
                    .put("purchaseToken", mPurchaseToken).put("acknowledged", mAcknowledged).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
