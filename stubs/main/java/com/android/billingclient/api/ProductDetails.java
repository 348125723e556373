// Stand-in for Google Play Billing's ProductDetails (com.android.billingclient.api): a subscription with
// one offer of one pricing phase. Part of the billing stand-in (BillingClient holds the catalogue).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {

    public static final class PricingPhase {
        private final long mPriceAmountMicros;
        private final String mFormattedPrice;

        PricingPhase(long priceAmountMicros, String formattedPrice) {
            mPriceAmountMicros = priceAmountMicros;
            mFormattedPrice = formattedPrice;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> mPricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            mPricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return mPricingPhaseList;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String mOfferToken;
        private final PricingPhases mPricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            mOfferToken = offerToken;
            mPricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases() {
            return mPricingPhases;
        }
    }

    private final String mProductId;
    private final List<SubscriptionOfferDetails> mOffers;

    ProductDetails(String productId, long priceAmountMicros, String formattedPrice) {
        mProductId = productId;
        // Every product here gets exactly one offer, with token productId plus ":base" and a
        // single pricing phase; in Play Billing, offer tokens come from the store, and a
        // subscription may list several offers and phases.
        mOffers = Collections.singletonList(new SubscriptionOfferDetails(productId + ":base",
                new PricingPhases(Collections.singletonList(new PricingPhase(priceAmountMicros, formattedPrice)))));
    }

    public String getProductId() {
        return mProductId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return mOffers;
    }
}
