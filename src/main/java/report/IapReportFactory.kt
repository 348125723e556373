package report

import org.json.JSONObject
import tracker.TrackerHub

/**
 * Hands out the in-app purchase reporter that STIAPReport and LegacyIapReport call.
 */
class IapReportFactory private constructor() {

    /** Sends purchase events through the analytics engine. */
    class Reporter {

        /**
         * Event "#iap_purchase_success": the caller's properties plus "#iap_order", "#iap_sku",
         * "#iap_price" and "#iap_currency".
         */
        fun reportPurchaseSuccess(order: String, sku: String, price: Double, currency: String, properties: MutableMap<String, Any>?) {
            val event = JSONObject(properties ?: emptyMap<String, Any>())
                .put("#iap_order", order)
                .put("#iap_sku", sku)
                .put("#iap_price", price)
                .put("#iap_currency", currency)
            TrackerHub.instance.engine().track("#iap_purchase_success", false, event)
        }
    }

    private val reporter = Reporter()

    fun get(): Reporter = reporter

    companion object {
        @JvmField
        val factory = IapReportFactory()
    }
}
