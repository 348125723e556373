// Stand-in for Google Play Billing's BillingFlowParams (com.android.billingclient.api): the product (and
// offer) a purchase flow is for. Part of the billing stand-in.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {

    public static final class ProductDetailsParams {
        private ProductDetails mProductDetails;
        private String mOfferToken;

        ProductDetails getProductDetails() {
            return mProductDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ProductDetailsParams mParams = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails) {
                mParams.mProductDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                mParams.mOfferToken = offerToken;
                return this;
            }

            /**
             * Checks nothing and hands out its one instance, so setters called after build change
             * params already built; Play Billing's build() makes a new object and requires
             * ProductDetails.
             */
            public ProductDetailsParams build() {
                return mParams;
            }
        }
    }

    private List<ProductDetailsParams> mProductDetailsParamsList;

    List<ProductDetailsParams> getProductDetailsParamsList() {
        return mProductDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            mParams.mProductDetailsParamsList = list;
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
