// Stand-in for Google Play Billing's QueryPurchasesParams (com.android.billingclient.api): the product
// type a purchases query asks for. Part of the billing stand-in.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private String mProductType;

    String getProductType() {
        return mProductType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryPurchasesParams mParams = new QueryPurchasesParams();

        public Builder setProductType(String productType) {
            mParams.mProductType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return mParams;
        }
    }
}
