/*
 * Extracts display prices for two requested subscription ids and hands them to the callback on the
 * main thread, first id's price first. For each matching product it walks the offers and their
 * pricing phases and takes the formatted price of the first phase with a nonzero amount, so
 * free-trial phases are passed over. A product that is missing, has no offers or has only
 * zero-priced phases yields null, and an empty details list gives two nulls.
 */
package com.valtavel.freefirevpn.util

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

class QuerySkuDetailListener(private val productId1: String, private val productId2: String, private val callback: (String?, String?) -> Unit) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
            result: BillingResult,
            detailsList: MutableList<ProductDetails>) {
        var price1:String? = null
        var price2:String? = null

        for (item in detailsList) {
            if (price1 != null && price2 != null) {
                break
            }
            if (item.productId == productId1) {
                item.subscriptionOfferDetails?.let {
                    for (detail in it) {
                      if (price1 != null) {
                          break
                      }
                      for (priceInfo in detail.pricingPhases.pricingPhaseList) {
                          // Example: an offer with phases of 0 micros then 4990000 micros gives
                          // the second phase's formatted price.
                          if (priceInfo.priceAmountMicros != 0L) {
                              price1 = priceInfo.formattedPrice
                              break
                          }
                      }
                    }
                }
            } else if (item.productId == productId2) {
                item.subscriptionOfferDetails?.let {
                    for (detail in it) {
                        if (price2 != null) {
                            break
                        }
                        for (priceInfo in detail.pricingPhases.pricingPhaseList) {
                            if (priceInfo.priceAmountMicros != 0L) {
                                price2 = priceInfo.formattedPrice
                                break
                            }
                        }
                    }
                }
            }
        }
        Log.e("BillingTrace","price1==>"+price1)
        Log.e("BillingTrace","price2==>"+price2)
        GoogleBillingUtil.mHandler.post {
            callback(price1, price2)
        }
    }
}
