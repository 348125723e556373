/*
 * Static purchase reporting that fetches the reporter from IapReportFactory.factory on each call
 * and passes the order, SKU, price, currency and optional properties on unchanged. It also returns
 * IDs from SdkInfo.uuid().
 */
package com.alsazo.iap

import org.json.JSONException
import report.IapReportFactory
import sdk.SdkInfo

/**
 * 采用静态方法的方式
 */
open class STIAPReport {
    companion object {

        @JvmStatic
        @JvmOverloads
        @Throws(JSONException::class)
        fun reportPurchaseSuccess(
            order: String,
            sku: String,
            price: Double,
            currency: String,
            properties: MutableMap<String, Any>? = mutableMapOf(),
        ) {
            // get() is evaluated on every report, so this method keeps no reporter of its own
            // between calls.
            IapReportFactory.factory
                .get()
                .reportPurchaseSuccess(order, sku, price, currency, properties)

        }

        @JvmStatic
        fun generateUUID(): String = SdkInfo.uuid()
    }
}
