// Stand-in for Google Play Billing's QueryProductDetailsParams (com.android.billingclient.api): the
// products a details query asks for. Part of the billing stand-in.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {

    public static final class Product {
        private String mProductId;
        private String mProductType;

        String getProductId() {
            return mProductId;
        }

        String getProductType() {
            return mProductType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Product mProduct = new Product();

            public Builder setProductId(String productId) {
                mProduct.mProductId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                mProduct.mProductType = productType;
                return this;
            }

            public Product build() {
                return mProduct;
            }
        }
    }

    private List<Product> mProductList;

    List<Product> getProductList() {
        return mProductList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryProductDetailsParams mParams = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> productList) {
            mParams.mProductList = productList;
            return this;
        }

        /**
         * Checks nothing; Play Billing's build() rejects an empty product list or mixed product
         * types. Each call returns this builder's same instance.
         */
        public QueryProductDetailsParams build() {
            return mParams;
        }
    }
}
