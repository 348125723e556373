// Stand-in for Google Play Billing's ProductDetailsResponseListener (com.android.billingclient.api), the product-details query listener.
// Part of the billing stand-in.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
