// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api), which no registry
// here serves. It is a plain billing service: it connects, offers the app's two subscriptions, and
// answers every purchase attempt unpaid. Only a test's own call (testPutPurchase) gives it a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Answers each call exactly once, posted to the main looper as the real client does. */
public class BillingClient {

    /** Product types. */
    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    /** Response codes, with the real library's values. */
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
    }

    /** The store's catalogue: the app's two subscriptions with their prices. */
    private static final List<ProductDetails> CATALOGUE = Arrays.asList(
            new ProductDetails("oll_feature_for_onemonth", 4_990_000L, "$4.99"),
            new ProductDetails("oll_feature_for_year", 29_990_000L, "$29.99"));

    /** Purchases the account owns; only testPutPurchase adds one. */
    private static final List<Purchase> sOwned = new CopyOnWriteArrayList<>();
    private static boolean sSetupFails = false;

    /** Test hook: the account owns a purchase of productId ("oll_feature_for_onemonth" or "oll_feature_for_year"). */
    public static Purchase testPutPurchase(String productId, boolean acknowledged) {
        Purchase purchase = new Purchase(productId, acknowledged);
        sOwned.add(purchase);
        return purchase;
    }

    /** Test hook: while true, startConnection answers BILLING_UNAVAILABLE and the client stays not ready. */
    public static void testSetSetupFails(boolean fails) {
        sSetupFails = fails;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        /** Pending purchases are always allowed here; kept for the caller's chain. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mReady = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void startConnection(BillingClientStateListener listener) {
        mHandler.post(() -> {
            mReady = !sSetupFails;
            listener.onBillingSetupFinished(result(mReady ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE));
        });
    }

    /** Answers the catalogue entries (all subscriptions) whose ids were asked for. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        mHandler.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            if (mReady) {
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    for (ProductDetails details : CATALOGUE) {
                        if (ProductType.SUBS.equals(product.getProductType())
                                && details.getProductId().equals(product.getProductId())) {
                            found.add(details);
                        }
                    }
                }
            }
            listener.onProductDetailsResponse(result(mReady ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), found);
        });
    }

    /** Answers the owned purchases of the type asked for (all of them are subscriptions). */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        boolean subs = ProductType.SUBS.equals(params.getProductType());
        mHandler.post(() -> listener.onQueryPurchasesResponse(
                result(mReady ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED),
                mReady && subs ? new ArrayList<>(sOwned) : new ArrayList<>()));
    }

    /**
     * Nobody pays here: the flow ends USER_CANCELED. Only a purchase a test put in place and not yet
     * acknowledged completes the flow (OK with that purchase); an acknowledged one answers ITEM_ALREADY_OWNED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mReady) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        Purchase owned = null;
        for (Purchase purchase : sOwned) {
            if (purchase.getProducts().contains(productId)) {
                owned = purchase;
            }
        }
        final Purchase paid = owned;
        mHandler.post(() -> {
            if (paid == null) {
                mListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else if (paid.isAcknowledged()) {
                mListener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null);
            } else {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(paid);
                mListener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
            }
        });
        return result(BillingResponseCode.OK);
    }

    /** Marks the owned purchase with this token acknowledged; ITEM_NOT_OWNED if there is none. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mHandler.post(() -> {
            int code = mReady ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED;
            for (Purchase purchase : sOwned) {
                if (mReady && purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.setAcknowledged();
                    code = BillingResponseCode.OK;
                }
            }
            listener.onAcknowledgePurchaseResponse(result(code));
        });
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build();
    }
}
