/*
 * Sends analytics events for ad loading, display, clicks, revenue, server refresh, connection
 * attempts, permissions, notices and purchases. Most reporting functions first pass their
 * arguments to FirebaseUtil, then build a key-value map and send it to STAdReport (ad events) or
 * STAnalytics.track (other events). Ad events and the blocked-user event start from
 * getAdCommonParams, which reads the current proxy server name from ProxyViewModel.mProxyConfig
 * and a config name from AppSettingManager each time it is called. Ad events share one seq value
 * per ad lifecycle, and connection events send their seq as trace_id.
 */
package com.valtavel.freefirevpn.util

import android.text.TextUtils
import com.valtavel.freefirevpn.manager.AppSettingManager
import com.valtavel.freefirevpn.vm.proxy.ProxyViewModel
import com.google.android.gms.ads.AdValue
import com.alsazo.ad.AdPlatform
import com.alsazo.ad.AdType
import com.alsazo.ad.STAdReport
import com.alsazo.analytics.STAnalytics

class DataReportUtil {
    companion object {

        /**
         * 开始加载广告
         */
        fun reportAdLoadBegin(
            adLocation: String,
            adId: String,
            adType: AdType,
            seq: String
        ) {
            // FirebaseUtil is called before the map is built. The common params are rebuilt on
            // every call, so they reflect the connection state at the moment of reporting.
            FirebaseUtil.reportAdLoadBegin(adLocation, adId, adType, seq)
            val params = getAdCommonParams()
            // Every ad event in this class is tagged AdPlatform.ADMOB, whatever its source.
            STAdReport.reportLoadBegin(adLocation, adId, adType, AdPlatform.ADMOB, seq, params)
        }

        /**
         * 广告加载结束
         */
        fun reportAdLoadEnd(
            adLocation: String,
            adId: String,
            adType: AdType,
            duration: Long,
            isOk: Boolean,
            seq: String,
            errCode: Int,
            errMsg: String
        ) {
            // Both sinks receive the same values unchanged. Nothing here converts duration or
            // drops the error fields when isOk is true.
            FirebaseUtil.reportAdLoadEnd(
                adLocation,
                adId,
                adType,
                duration,
                isOk,
                seq,
                errCode,
                errMsg
            )
            val params = getAdCommonParams()
            STAdReport.reportLoadEnd(
                adLocation,
                adId,
                adType,
                AdPlatform.ADMOB,
                duration,
                isOk,
                seq,
                errCode,
                errMsg,
                params
            )
        }

        fun reportAdPrepareShow(adId: String, adType: AdType, adLocation: String, seq: String) {
            FirebaseUtil.reportAdPrepareShow(adId, adType, adLocation, seq)
            val params = getAdCommonParams()
            // The pre-display stage goes through STAdReport.reportToShow, a separate call from
            // reportShow in reportAdShow.
            STAdReport.reportToShow(adId, adType, AdPlatform.ADMOB, adLocation, seq, params)
        }

        fun reportAdShow(adId: String, adType: AdType, adLocation: String, seq: String) {
            FirebaseUtil.reportAdShow(adId, adType, adLocation, seq)
            val params = getAdCommonParams()
            STAdReport.reportShow(adId, adType, AdPlatform.ADMOB, adLocation, seq, params)

        }

        /**
         * 上报广告渲染失败
         */
        fun reportShowFailed(
            adId: String, adType: AdType, adLocation: String,
            seq: String, errCode: Int, errMsg: String
        ) {
            FirebaseUtil.reportShowFailed(adId, adType, adLocation, seq, errCode, errMsg)
            val params = getAdCommonParams()
            STAdReport.reportShowFailed(
                adId,
                adType,
                AdPlatform.ADMOB,
                adLocation,
                seq,
                errCode,
                errMsg,
                params
            )
        }

        fun reportAdClick(
            adId: String, adType: AdType,
            adLocation: String, seq: String,
            message: String = ""
        ) {
            FirebaseUtil.reportAdClick(adId, adType, adLocation, seq)
            val params = getAdCommonParams()
            // Only the STAdReport path gets the message. With the default "", an empty error_msg
            // entry is still sent.
            params["error_msg"] = message
            STAdReport.reportClick(adId, adType, AdPlatform.ADMOB, adLocation, seq, params)

        }

        fun reportAdConversion(adId: String, adType: AdType, adLocation: String, seq: String) {
            FirebaseUtil.reportAdConversion(adId, adType, adLocation, seq)
            val params = getAdCommonParams()
            // Conversions are reported as click-driven through reportConversionByClick.
            STAdReport.reportConversionByClick(adId, adType, AdPlatform.ADMOB, adLocation, seq, params)
        }

        fun reportAdClose(adId: String, adType: AdType, adLocation: String, seq: String) {
            FirebaseUtil.reportAdClose(adId, adType, adLocation, seq)
            val params = getAdCommonParams()
            STAdReport.reportClose(adId, adType, AdPlatform.ADMOB, adLocation, seq, params)
        }

        fun reportAdPaid(
            adId: String,
            adType: AdType,
            adValue: AdValue,
            adLocation: String,
            seq: String
        ) {
            // FirebaseUtil receives the AdValue twice: once through onPaidEvent with the value
            // alone, and once with the ad's id, type, location and seq.
            FirebaseUtil.onPaidEvent(adValue)
            FirebaseUtil.reportAdPaid(adId, adType, adValue, adLocation, seq)

            // AdValue fields are turned into strings for STAdReport. For example, valueMicros 1500
            // becomes "1500", and the integer precisionType becomes its decimal text.
            val currencyCode = adValue.currencyCode
            val precisionType = adValue.precisionType.toString()
            val valueMicros = adValue.valueMicros.toString()
            val params = getAdCommonParams()
            STAdReport.reportPaid(
                adId,
                adType,
                AdPlatform.ADMOB,
                adLocation,
                seq,
                valueMicros,
                currencyCode,
                precisionType,
                params
            )
        }

        /**
         * Unlike reportAdPaid, this skips FirebaseUtil. It expects value, currency and precision
         * already as strings, and it is still tagged AdPlatform.ADMOB.
         */
        fun reportToponAdPaid(adId: String, adType: AdType, adLocation: String, seq: String,value:String,currencyCode: String,precision: String) {
            val params = getAdCommonParams()
            STAdReport.reportPaid(
                adId,
                adType,
                AdPlatform.ADMOB,
                adLocation,
                seq,
                value,
                currencyCode,
                precision,
                params
            )
        }

        fun reportServerRefreshStart(source: String) {
            FirebaseUtil.reportServerRefreshStart(source)
            // Non-ad events use a fresh map without the common params, so they carry no
            // ip_address, connection_status or gray_config_name.
            val map = linkedMapOf<String, Any>()
            map["source"] = source
            STAnalytics.track("servers_refresh_start", map)
        }

        fun reportServerRefreshFinish(
            source: String,
            result: String,
            errorCode: String,
            errorMessage: String
        ) {
            FirebaseUtil.reportServerRefreshFinish(source, result, errorCode, errorMessage)
            val map = linkedMapOf<String, Any>()
            map["source"] = source
            map["result"] = result
            // TextUtils.isEmpty treats null and "" as absent. A finish with empty error fields
            // therefore sends only source and result.
            if (!TextUtils.isEmpty(errorCode)) {
                map["error_code"] = errorCode
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                map["error_msg"] = errorMessage
            }
            STAnalytics.track("servers_refresh_finish", map)
        }

        fun reportConnectionStart(source: String, seq: String) {
            FirebaseUtil.reportConnectionStart(source, seq)
            val map = linkedMapOf<String, Any>()
            map["source"] = source
            // The seq is sent under trace_id so start, success, fail and disconnect events of one
            // attempt can be joined.
            map["trace_id"] = seq
            STAnalytics.track("connection_start", map)
        }

        fun reportConnectionSuccess(seq: String, ip: String) {
            FirebaseUtil.reportConnectionSuccess(seq, ip)
            val map = linkedMapOf<String, Any>()
            map["trace_id"] = seq
            map["ip_address"] = ip
            STAnalytics.track("connection_success", map)
        }

        fun reportConnectionFail(errorCode: String,errorMessage: String, seq: String) {
            FirebaseUtil.reportConnectionFail( errorCode,errorMessage, seq)
            val map = linkedMapOf<String, Any>()
            map["error_code"] = errorCode
            map["error_msg"] = errorMessage
            map["trace_id"] = seq
            STAnalytics.track("connection_fail", map)
        }

        fun reportConnectionDisconnected(duration: Long, seq: String) {
            FirebaseUtil.reportConnectionDisconnected(duration, seq)
            val map = linkedMapOf<String, Any>()
            // Integer division truncates: 2599 becomes 2, and any duration under 1000 becomes 0.
            map["duration_time"] = (duration/1000)
            map["trace_id"] = seq
            STAnalytics.track("connection_disconnected", map)
        }

        fun reportPingFail(
            ip: String, extra: String
        ) {
            FirebaseUtil.reportPingFail(ip, extra)
            val map = linkedMapOf<String, Any>()
            // Every ping failure carries the fixed error_code 3007, with the caller's extra text
            // as error_msg.
            map["error_code"] = 3007
            map["ip_address"] = ip
            map["error_msg"] = extra
            STAnalytics.track("testing_fail", map)
        }

        fun reportPermissionEvent(name: String, state: PermissionState) {
            FirebaseUtil.reportPermissionEvent(name, state)
            val map = linkedMapOf<String, Any>()
            map["source"] = name
            // START sends 0, SUCCESS sends 1 and FAIL sends -1 as error_code.
            map["error_code"] = state.code
            STAnalytics.track("request_permission", map)
        }

        fun reportShowNoticeEvent(name: String, params: MutableMap<String,Any>? = null) {
            FirebaseUtil.reportShowNoticeEvent(name,params)
            // A caller-supplied map is reused and changed in place: "source" is written into it,
            // replacing any existing "source" entry. FirebaseUtil receives that map before the key
            // is added.
            val data = params?:linkedMapOf<String, Any>()
            data["source"] = name
            STAnalytics.track("show_notice", data)
        }

        fun reportBlackUser(message:String) {
            FirebaseUtil.reportBlackUser(message)
            // Unlike other non-ad events, this one starts from the ad common params, so it also
            // carries the server name, connection flag and config name.
            val data = getAdCommonParams()
            data["error_msg"] = message
            STAnalytics.track("error_user", data)

        }

        fun generateUUID(): String {
            // Delegates to STAdReport.generateUUID; nothing in this class stores the result.
            return STAdReport.generateUUID()
        }

        /**
         * A new LinkedHashMap on each call lets callers add keys such as error_msg without
         * affecting other events. Keys keep the order ip_address, connection_status,
         * gray_config_name.
         */
        private fun getAdCommonParams(): MutableMap<String, Any> {
            val connectionIp = getConnectionIp()
            val params = linkedMapOf<String, Any>()
            // The value under ip_address is the proxy's mServerName, not a resolved address.
            params["ip_address"] = connectionIp.first
            params["connection_status"] = connectionIp.second
            params["gray_config_name"] = AppSettingManager.getGrayConfigName()
            return params
        }

        private fun getConnectionIp(): Pair<String, String> {
            val linkConfig = ProxyViewModel.mProxyConfig
            val serverName = linkConfig?.mServerName ?: ""
            // If mProxyConfig is null or has an empty name, the result is ("", "0"). A name "x"
            // gives ("x", "1").
            val isConnected = if (TextUtils.isEmpty(serverName)) "0" else "1"
            return Pair(serverName, isConnected)
        }

        fun reportPayCommit() {
            FirebaseUtil.reportPayCommit()
            val params = linkedMapOf<String, Any>()
            // The pay-commit event is sent with an empty map.
            STAnalytics.track("ias_pay_commit", params)

        }

        fun reportPayQuery(code:Int,message:String) {
            FirebaseUtil.reportPayQuery(code,message)
            val params =linkedMapOf<String,Any>()
            // All the payment functions share this shape, with code as error_code and message as
            // error_msg. Only the event name differs.
            params["error_code"] =code
            params["error_msg"] = message
            STAnalytics.track("ias_query", params)

        }

        fun reportPaySuccess(code:Int,message:String) {
            FirebaseUtil.reportPaySuccess(code,message)
            val params =linkedMapOf<String,Any>()
            params["error_code"] =code
            params["error_msg"] = message
            STAnalytics.track("ias_pay_success", params)

        }

        fun reportPayFail(code:Int,message:String) {
            FirebaseUtil.reportPayFail(code,message)
            val params =linkedMapOf<String,Any>()
            params["error_code"] =code
            params["error_msg"] = message
            STAnalytics.track("ias_pay_fail", params)
        }

        fun reportConsumeSuccess(code:Int,message:String) {
            FirebaseUtil.reportConsumeSuccess(code,message)
            val params =linkedMapOf<String,Any>()
            params["error_code"] =code
            params["error_msg"] = message
            // Consume results are tracked under the ias_cost_* event names.
            STAnalytics.track("ias_cost_success", params)

        }

        fun reportConsumeFail(code:Int,message:String) {
            FirebaseUtil.reportConsumeFail(code,message)
            val params =linkedMapOf<String,Any>()
            params["error_code"] =code
            params["error_msg"] = message
            STAnalytics.track("ias_cost_fail", params)
        }
    }

    /**
     * Each entry's code is what reportPermissionEvent sends as error_code.
     */
    enum class PermissionState(val code: Int) {
        START(0),
        SUCCESS(1),
        FAIL(-1),
    }

}
