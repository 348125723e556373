/*
 * Turns a subscription purchases query into a tier. It clears the query-running flag first so
 * checkVip can query again, then reports NO for an error code or an empty list. Each purchase is
 * examined in order. An acknowledged, purchased one with a year or month product id reports that
 * tier and ends the scan. An unacknowledged or not-yet-purchased one is handed to consumePurchase,
 * which sets the tier itself on success.
 */
package com.valtavel.freefirevpn.util

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class QueryPurchasesListener:PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
            billingResult: BillingResult,
            purchases: MutableList<out Purchase>) {
        GoogleBillingUtil.isQueryProduct = false
        Log.e("BillingTrace","onQueryPurchasesResponse=>"+purchases.size)
        LogUtil.logD("onQueryPurchasesResponse=>"+purchases.size)
        val code = billingResult.responseCode
        if (code == BillingClient.BillingResponseCode.OK) {
            if (purchases.isEmpty()) {
                GoogleBillingUtil.notifyVip(GoogleBillingUtil.VipModel.NO)
                return
            }
            for (item in purchases) {
                Log.e("BillingTrace","isAcknowledged=>"+item.isAcknowledged)

                LogUtil.logD("isAcknowledged=>"+item.isAcknowledged)

                item.products.forEach {
                    Log.e("BillingTrace","products=>"+it)
                    LogUtil.logD("products=>"+it)

                }
                // An acknowledged purchase whose ids match neither tier is passed over without
                // notifying, so a list made only of such items produces no callback.
                if (item.isAcknowledged && item.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    for (productId in item.products) {
                        when (productId) {
                            "oll_feature_for_year" -> {
                                GoogleBillingUtil.notifyVip(GoogleBillingUtil.VipModel.YEAR)
                                return
                            }

                            "oll_feature_for_onemonth" -> {
                                GoogleBillingUtil.notifyVip(GoogleBillingUtil.VipModel.MONTH)
                                return
                            }
                        }
                    }
                } else {
                    GoogleBillingUtil.consumePurchase(item)
                }
            }
        } else {
            LogUtil.logE("query error code=$code，message=${billingResult.debugMessage}")
            GoogleBillingUtil.notifyVip(GoogleBillingUtil.VipModel.NO)
        }
    }
}
