/*
 * Holds the app's single billing client and the subscription tier derived from it, and fans
 * results out to registered listeners. Callers connect first, since queryPurchases does nothing
 * until the client is ready. checkVip replays a cached tier or queries purchases, whose listener
 * sets the tier or acknowledges unfinished purchases. buy fetches product details whose listener
 * opens the purchase screen; the client then calls onPurchasesUpdated, which reports each purchase
 * and passes it to consumePurchase, where a successful acknowledgement sets the tier. All listener
 * notifications are posted to the main thread.
 */
package com.valtavel.freefirevpn.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.valtavel.freefirevpn.App
import com.valtavel.freefirevpn.R
import org.json.JSONObject

object GoogleBillingUtil : PurchasesUpdatedListener {

    enum class VipModel {
        NO, MONTH, YEAR
    }

    interface OnBillingClientCallback {

        fun onConnected()
        fun onConnectFail()
        fun onVip(vipModel: VipModel)
        fun onPayError(code: Int, message: String)
    }

    private val context = App.mApp
    /**
     * Listeners registered with setCallback; a listener added twice is notified twice, and
     * removeCallback removes one entry per call.
     */
    private val mCallbackList = mutableListOf<OnBillingClientCallback>()
    /**
     * Main-thread handler used by every notify method and by the connect and price listeners, so
     * callbacks run on the UI thread.
     */
    internal val mHandler = Handler(Looper.getMainLooper())

    /**
     * Built once with this object as the purchase listener, so every purchase-flow result lands in
     * onPurchasesUpdated.
     */
    internal val billingClient = BillingClient.newBuilder(context).enablePendingPurchases()
        .setListener(this)
        .build()

    /**
     * True from startConnection until BillingConnectListener gets its result; while it is set,
     * connect() queues callers instead of starting a second connection.
     */
    internal var isConnecting = false
    // Callbacks of connect() calls made while an attempt was under way; they get its result.
    internal val mWaitingConnectCallbacks = mutableListOf<(Boolean) -> Unit>()
    /**
     * Set while a purchases query is outstanding and cleared by QueryPurchasesListener, so
     * overlapping queryPurchases calls are dropped rather than run twice.
     */
    internal var isQueryProduct = false
    private var vipModel = VipModel.NO

    fun setCallback(callback: OnBillingClientCallback) {
        mCallbackList.add(callback)
    }

    fun removeCallback(callback: OnBillingClientCallback) {
        mCallbackList.remove(callback)
    }

    fun isConnected(): Boolean {
        return billingClient.isReady
    }

    fun isVip(): Boolean {
        return vipModel != VipModel.NO
    }

    fun isMonthVip(): Boolean {
        return vipModel == VipModel.MONTH
    }

    fun isYearVip(): Boolean {
        return vipModel == VipModel.YEAR
    }

    /**
     * Three cases in order: an attempt already running gets the caller queued; a ready client
     * answers true at once on the calling thread; otherwise a new attempt starts. The queue check
     * comes first so a caller arriving mid-attempt waits for that attempt's result.
     */
    fun connect(callback: (Boolean) -> Unit) {
        if (isConnecting) {
            mWaitingConnectCallbacks.add(callback)
            return
        }
        if (isConnected()) {
            callback(true)
            return
        }
        isConnecting = true
        billingClient.startConnection(BillingConnectListener(callback))
    }

    /**
     * A cached paid tier is re-announced without a query. A NO tier triggers queryPurchases, which
     * is skipped if the client is not ready or a query is already running, and listeners then hear
     * nothing.
     */
    fun checkVip() {

        if (isVip()) {
            notifyVip(vipModel)
            return
        }

        queryPurchases()
    }


    /**
     * Asks for both subscription products in one request; QuerySkuDetailListener matches the
     * replies by id and returns their prices in the same order, with null for any not found.
     */
    fun querySkuDetail(productId1: String, productId2: String, callback: (String?, String?) -> Unit) {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(productId1)
                .setProductType(BillingClient.ProductType.SUBS).build()
        )
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(productId2)
                .setProductType(BillingClient.ProductType.SUBS).build()
        )

        Log.e("BillingTrace","querySkuDetail==>${productId1} ${productId2}")

        val builder = QueryProductDetailsParams.newBuilder()
        builder.setProductList(productList)
        billingClient.queryProductDetailsAsync(
            builder.build(),
            QuerySkuDetailListener(productId1, productId2, callback)
        )
    }

    /**
     * Runs only when no query is outstanding and the client is ready; otherwise the call does
     * nothing.
     */
    fun queryPurchases() {
        Log.e("BillingTrace","queryPurchases==>"+isQueryProduct+" isConnected=>"+isConnected())
        if (!isQueryProduct && isConnected()) {
            isQueryProduct = true
            val params =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build()
            billingClient.queryPurchasesAsync(params, QueryPurchasesListener())
        }
    }

    /**
     * Only requests details for the one id; the purchase screen opens in BuyProductDetailsListener
     * when they arrive.
     */
    fun buy(activity: Activity, productId: String) {
        Log.e("BillingTrace","buy=>"+productId)

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS).build()
        )
        val builder = QueryProductDetailsParams.newBuilder()
        builder.setProductList(productList)
        billingClient.queryProductDetailsAsync(
            builder.build(),
            BuyProductDetailsListener(activity)
        )
    }

    /**
     * Acknowledges a purchased subscription and, on success, sets the tier from its first
     * recognised product id. Purchases in any other state are skipped. A failed acknowledgement
     * goes to listeners as a pay error, preferring the client's debug message over the local text.
     */
    internal fun consumePurchase(purchase: Purchase) {
      Log.e("BillingTrace","consumePurchase")
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.acknowledgePurchase(params) { billingResult ->
            val code = billingResult.responseCode


            Log.e("BillingTrace","consumePurchase=>"+code+" debugMessage==>"+billingResult.debugMessage)

            if (code == BillingClient.BillingResponseCode.OK) {
                DataReportUtil.reportConsumeSuccess(code, billingResult.debugMessage)
                // Stops at the first product id that maps to a tier; ids matching neither leave
                // the tier and listeners untouched.
                for (productId in purchase.products) {
                    when (productId) {
                        "oll_feature_for_year" -> {
                            notifyVip(VipModel.YEAR)
                            break
                        }

                        "oll_feature_for_onemonth" -> {
                            notifyVip(VipModel.MONTH)
                            break
                        }
                    }
                }

            } else {
                var message = getErrorMessage(code)
                if (!TextUtils.isEmpty(billingResult.debugMessage)) {
                    message = billingResult.debugMessage
                }
                DataReportUtil.reportConsumeFail(code, message)
                LogUtil.logE("consumePurchase fail code=$code，message=$message")
                notifyPayError(code, message)
            }
        }
    }

    /**
     * Receives every purchase-flow result. With OK and a list, each purchase is reported with its
     * order id, product id and state, then acknowledged; a JSON parse failure only skips the
     * report, not the acknowledgement. Any other code, or OK with a null list, becomes a pay
     * error.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val code = billingResult.responseCode
        Log.e("BillingTrace","onPurchasesUpdated=>"+code+" debugMessage=>"+billingResult.debugMessage)



        purchases?.forEach {
            Log.e("BillingTrace","originalJson=>"+ it.originalJson)
        }

        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                try {
                    val json = JSONObject(purchase.originalJson)
                    val reportJson = JSONObject()
                    reportJson.put("orderId", purchase.orderId)
                    reportJson.put("productId", json.optString("productId") ?: "")
                    reportJson.put("purchaseState", purchase.purchaseState)
                    DataReportUtil.reportPaySuccess(code, reportJson.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                consumePurchase(purchase)
            }
        } else {
            val errorMessage = getErrorMessage(code)
            val message =
                if (TextUtils.isEmpty(billingResult.debugMessage)) errorMessage else
                    billingResult.debugMessage
            DataReportUtil.reportPayFail(code, message)
            LogUtil.logE("onPurchasesUpdated fail code=$code，message=$errorMessage")
            notifyPayError(code, errorMessage)
        }
    }

    /**
     * Maps a billing response code to a localized string resource; codes not listed, including OK
     * and ERROR, give the generic pay_error text.
     */
    internal fun getErrorMessage(resultCode: Int): String {
        val msgId = when (resultCode) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> R.string.pay_service_timeout
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> R.string.pay_feature_not_supported
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> R.string.pay_service_disconnected
            BillingClient.BillingResponseCode.USER_CANCELED -> R.string.pay_user_cancel
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> R.string.pay_service_unavailable
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> R.string.pay_billing_unavailable
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> R.string.pay_item_unavailable
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> R.string.pay_developer_error
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> R.string.pay_item_already_owned
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> R.string.pay_item_not_owned
            BillingClient.BillingResponseCode.NETWORK_ERROR -> R.string.net_error
            else -> R.string.pay_error
        }
        return context.resources.getString(msgId)
    }


    private fun notifyConnected() {
        mHandler.post {
            for (callback in mCallbackList) {
                callback.onConnected()
            }
        }
    }

    private fun notifyConnectFail() {
        mHandler.post {
            for (callback in mCallbackList) {
                callback.onConnectFail()
            }
        }
    }

    internal fun notifyPayError(code: Int, msg: String) {
        mHandler.post {
            for (callback in mCallbackList) {
                callback.onPayError(code, msg)
            }
        }
    }

    /**
     * Stores the tier before posting, so isVip reflects it at once even though listeners are
     * called later on the main thread.
     */
    internal fun notifyVip(model: VipModel) {
        vipModel = model
        mHandler.post {
            for (callback in mCallbackList) {
                callback.onVip(model)
            }
        }
    }


}
