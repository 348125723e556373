/*
 * Static purchase reporting for Java and Kotlin callers. It forwards to the reporter returned by
 * IapReportFactory.factory.get() and exposes SdkInfo.uuid(). Both methods behave the same as in
 * STIAPReport.
 */
package com.alsazo.iap

import org.json.JSONException
import report.IapReportFactory
import sdk.SdkInfo

/**
 * 采用静态方法的方式
 */
@Deprecated("this class will be remove,Replace With 'STIAPReport'", ReplaceWith("STIAPReport"))
open class LegacyIapReport {
    companion object IapReportImpl {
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
            // @JvmOverloads gives Java a four-argument form in which properties becomes a new
            // empty mutable map.
            IapReportFactory.factory.get().reportPurchaseSuccess(
                order, sku, price, currency, properties
            )

        }

        @JvmStatic
        fun generateUUID(): String = SdkInfo.uuid()
    }
}
