/*
 * Turns a product-details reply into a purchase screen. It logs and reports the query result, and
 * sends a generic pay error to listeners when no details came back. Otherwise it builds flow
 * parameters from the first product and launches the billing flow on the given activity through
 * the shared client. The outcome of that flow arrives later in
 * GoogleBillingUtil.onPurchasesUpdated.
 */
package com.valtavel.freefirevpn.util

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

class BuyProductDetailsListener(private val activity: Activity) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult,
                                          detailsList: MutableList<ProductDetails>) {
        val code = billingResult.responseCode
        val msg = billingResult.debugMessage
        Log.e("BillingTrace","connect error code=$code，message=$msg")

        Log.e("BillingTrace","detailsList="+detailsList.size)

        DataReportUtil.reportPayQuery(code, msg)
        // An empty list is reported with code ERROR whatever the response code was, so a failed
        // query and an unknown product look the same to listeners.
        if (detailsList.isEmpty()) {
            GoogleBillingUtil.notifyPayError(
                    BillingClient.BillingResponseCode.ERROR,
                    GoogleBillingUtil.getErrorMessage(BillingClient.BillingResponseCode.ERROR))
            return
        }

        // buy() requests a single product, so the first entry is the one to sell.
        val productDetails = detailsList[0]

        val productDetailsParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
        val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
        // Use the offer token of the first subscription offer, if there is one.
        val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
        if (!offerToken.isNullOrEmpty()) {
            builder.setOfferToken(offerToken)
        }
        productDetailsParamsList.add(builder.build())

        val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
        GoogleBillingUtil.billingClient.launchBillingFlow(activity, billingFlowParams)
    }
}
