/*
 * Finishes a billing connection attempt: it clears the in-progress flag and reports one success
 * flag to the caller that started the attempt and to every caller queued while it ran. The flag is
 * true only for response code OK.
 */
package com.valtavel.freefirevpn.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingConnectListener(private val callback: (Boolean) -> Unit) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        GoogleBillingUtil.isConnecting = false
        // Snapshot then clear, so the posted loop works on a fixed list while the shared queue is
        // left empty for the next attempt.
        val waiting = GoogleBillingUtil.mWaitingConnectCallbacks.toList()
        GoogleBillingUtil.mWaitingConnectCallbacks.clear()
        val code = billingResult.responseCode
        val isSuccess = code == BillingClient.BillingResponseCode.OK
        LogUtil.logE("connect result code=$code，isSuccess=$isSuccess")
        GoogleBillingUtil.mHandler.post {
            callback(isSuccess)
            waiting.forEach { it(isSuccess) }
        }
    }

    override fun onBillingServiceDisconnected() {
        LogUtil.logE("disconnect google billing")
    }
}
