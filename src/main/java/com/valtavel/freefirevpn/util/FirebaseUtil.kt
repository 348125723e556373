/*
 * Sends app analytics events to Firebase Analytics. Each public method builds a Bundle of
 * parameters and logs one named event. The ad methods share the keys ad_location, ad_id,
 * ad_type_code and ad_seq, so one seq value links the events of a single ad request. The
 * connection methods share trace_id in the same way. onPaidEvent also keeps a running revenue
 * total in SharedPreferences and reports it once it reaches 0.01. The preferences, their single
 * editor and the analytics instance are created when the object is first used, so App.mApp must
 * already be set by then.
 */
package com.valtavel.freefirevpn.util

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.valtavel.freefirevpn.App
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import com.alsazo.ad.AdPlatform
import com.alsazo.ad.AdType

object FirebaseUtil {
    /**
     * The preferences file and the key read and written in onPaidEvent both use the string
     * TaichiTroasCache. The stored float is the revenue not yet reported, always below the 0.01
     * threshold after a call finishes.
     */
    private val taichiPref =
        App.mApp.getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE)
    /**
     * One editor is created here and reused by every onPaidEvent call, not obtained fresh each
     * time.
     */
    private val taichiSharedPreferencesEditor = taichiPref.edit()
    /**
     * Like the fields above, this is set up on the object's first use, and its context comes from
     * App.mApp.
     */
    private val mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.mApp)

    /**
     * Logs two things for each paid impression: the single impression's revenue as
     * Ad_Impression_Revenue, and, once enough has built up, the accumulated total as
     * Total_Ads_Revenue_001.
     */
    fun onPaidEvent(adValue: AdValue) {
        val loggedAdRevenue = Bundle()
        // AdValue reports micro-units, so dividing by one million gives whole currency units. For
        // example, 25000 micros gives 0.025.
        val revenue = adValue.valueMicros / 1000000.0
        loggedAdRevenue.putDouble(FirebaseAnalytics.Param.VALUE, revenue)
        // The currency is always sent as USD. adValue.currencyCode is not read in this method.
        loggedAdRevenue.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        loggedAdRevenue.putString(
            "precisionType", when (adValue.precisionType) {
                AdValue.PrecisionType.UNKNOWN -> {
                    "UNKNOWN"
                }

                AdValue.PrecisionType.ESTIMATED -> {
                    "ESTIMATED"
                }

                AdValue.PrecisionType.PUBLISHER_PROVIDED -> {
                    "PUBLISHER_PROVIDED"
                }

                AdValue.PrecisionType.PRECISE -> {
                    "PRECISE"
                }

                else -> {
                    "Invalid"
                }
            }
        )
        mFirebaseAnalytics.logEvent("Ad_Impression_Revenue", loggedAdRevenue)
        //taichi ad
        val newTotalTaichiAdRevenue =
            (taichiPref.getFloat("TaichiTroasCache", 0f) + revenue).toFloat()
        // The sum is held as a Float and compared with 0.01. Worked example: a stored 0.004 plus
        // 0.003 gives 0.007, which is below the threshold, so it is kept. A next impression of
        // 0.005 brings the total to 0.012, which is reported, and the store resets.
        if (newTotalTaichiAdRevenue >= 0.01) {
            LogUtil.logD("send taichi point")
            val params = Bundle()
            params.putDouble(FirebaseAnalytics.Param.VALUE, newTotalTaichiAdRevenue.toDouble())
            params.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            mFirebaseAnalytics.logEvent("Total_Ads_Revenue_001", params)
            // Resetting to zero after sending means each unit of revenue goes into exactly one
            // reported total.
            taichiSharedPreferencesEditor.putFloat("TaichiTroasCache", 0f)
        } else {
            // Below the threshold, the new total is carried forward to the next paid impression.
            taichiSharedPreferencesEditor.putFloat("TaichiTroasCache", newTotalTaichiAdRevenue)
        }
        // commit() writes to disk on the calling thread before returning. The single editor that
        // this object holds is reused for every call, and each call stages exactly one putFloat
        // before committing it.
        taichiSharedPreferencesEditor.commit()
    }

    /**
     * 打点开始加载广告
     *
     * @param adLocation 广告位置
     * @param adId 广告ID
     * @param adType 广告类型
     * @param seq 请求序列号
     */
    fun reportAdLoadBegin(
        adLocation: String?, adId: String?, adType: AdType, seq: String?
    ) {
        // Unlike the other ad events, load begin does not include ad_platform_code.
        val params = Bundle()
        params.putString("ad_id", adId)
        params.putString("ad_location", adLocation)
        params.putInt("ad_type_code", adType.value)
        params.putString("ad_seq", seq)
        mFirebaseAnalytics.logEvent("ad_load_begin", params)
    }

    /**
     * 打点加载广告完成
     *
     * @param adLocation 广告位置
     * @param adId 广告ID
     * @param adType 广告类型
     * @param duration 耗时
     * @param isOk 是否成功
     * @param seq 请求序列号
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    fun reportAdLoadEnd(
        adLocation: String?,
        adId: String?,
        adType: AdType,
        duration: Long,
        isOk: Boolean?,
        seq: String?,
        errCode: Int,
        errMsg: String?,
    ) {
        val params = Bundle()
        params.putString("ad_location", adLocation)
        params.putString("ad_id", adId)
        params.putInt("ad_type_code", adType.value)
        // The platform code is fixed to ADMOB here and in every later ad event, whatever ad source
        // the caller used.
        params.putInt("ad_platform_code", AdPlatform.ADMOB.value)
        params.putLong("load_duration", duration)
        // isOk is nullable, but the !! throws a NullPointerException when it is null, so callers
        // must pass true or false.
        params.putBoolean("load_result", isOk!!)
        params.putString("ad_seq", seq)
        // The error code is sent as text, so it lands in the same string-typed error_code
        // parameter that the server and pay events use.
        params.putString("error_code", errCode.toString())
        params.putString("error_message", errMsg)
        mFirebaseAnalytics.logEvent("ad_load_end", params)
    }

    /**
     * 将要展示广告
     *
     * @param adId 广告ID
     * @param adType 广告类型
     * @param adLocation 广告位置
     * @param seq 请求序列号
     */
    fun reportAdPrepareShow(adId: String?, adType: AdType, adLocation: String?, seq: String?) {
        // Fires before the ad is displayed. reportAdShow is the matching event for when it
        // actually appears, and both carry the same seq.
        val params = Bundle()
        params.putString("ad_location", adLocation)
        params.putString("ad_id", adId)
        params.putInt("ad_type_code", adType.value)
        params.putInt("ad_platform_code", AdPlatform.ADMOB.value)
        params.putString("ad_seq", seq)
        mFirebaseAnalytics.logEvent("ad_to_show", params)
    }

    /**
     * 广告真正展示给用户
     *
     * @param adId 广告ID
     * @param adType 广告类型
     * @param adLocation 广告位置
     * @param seq 请求序列号
     */
    fun reportAdShow(adId: String?, adType: AdType, adLocation: String?, seq: String?) {
        val params = Bundle()
        params.putString("ad_location", adLocation)
        params.putString("ad_id", adId)
        params.putInt("ad_type_code", adType.value)
        params.putInt("ad_platform_code", AdPlatform.ADMOB.value)
        params.putString("ad_seq", seq)
        mFirebaseAnalytics.logEvent("ad_show", params)
    }

    /**
     * 展示广告失败
     *
     * @param adId 广告ID
     * @param adType 广告类型
     * @param adLocation 广告位置
     * @param seq 请求序列号
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    fun reportShowFailed(
        adId: String?, adType: AdType, adLocation: String?, seq: String?, errCode: Int,
        errMsg: String?,
    ) {
        // Carries the same identifying keys as the show events plus an error code and message, so
        // a failure can be matched to its ad_to_show by ad_seq.
        val params = Bundle()
        params.putString("ad_location", adLocation)
        params.putString("ad_id", adId)
        params.putInt("ad_type_code", adType.value)
        params.putInt("ad_platform_code", AdPlatform.ADMOB.value)
        params.putString("ad_seq", seq)
        params.putString("error_code", errCode.toString())
        params.putString("error_message", errMsg)
        mFirebaseAnalytics.logEvent("ad_show_failed", params)
    }

    /**
     * 点击广告
     *
     * @param adId 广告ID
     * @param adType 广告类型
     * @param adLocation 广告位置
     * @param seq 请求序列号
     */
    fun reportAdClick(adId: String?, adType: AdType, adLocation: String?, seq: String?) {
        val params = Bundle()
        params.putString("ad_location", adLocation)
        params.putString("ad_id", adId)
        params.putInt("ad_type_code", adType.value)
        params.putInt("ad_platform_code", AdPlatform.ADMOB.value)
        params.putString("ad_seq", seq)
        mFirebaseAnalytics.logEvent("ad_click", params)
    }

    /**
     * 广告转化
     *
     * @param adId 广告ID
     * @param adType 广告类型
     * @param adLocation 广告位置
     * @param seq 请求序列号
     */
    fun reportAdConversion(adId: String?, adType: AdType, adLocation: String?, seq: String?) {
        val params = Bundle()
        params.putString("ad_location", adLocation)
        params.putString("ad_id", adId)
        params.putInt("ad_type_code", adType.value)
        params.putInt("ad_platform_code", AdPlatform.ADMOB.value)
        params.putString("ad_seq", seq)
        mFirebaseAnalytics.logEvent("ad_conversion", params)
    }

    /**
     * 关闭广告
     *
     * @param adId 广告ID
     * @param adType 广告类型
     * @param adLocation 广告位置
     * @param seq 请求序列号
     */
    fun reportAdClose(adId: String?, adType: AdType, adLocation: String?, seq: String?) {
        val params = Bundle()
        params.putString("ad_location", adLocation)
        params.putString("ad_id", adId)
        params.putInt("ad_type_code", adType.value)
        params.putInt("ad_platform_code", AdPlatform.ADMOB.value)
        params.putString("ad_seq", seq)
        mFirebaseAnalytics.logEvent("ad_close", params)
    }

    /**
     * 广告收益
     *
     * @param adId 广告ID
     * @param adType 广告类型
     * @param adValue 当前广告价值
     * @param adLocation 广告位置
     * @param seq 请求序列号
     */
    fun reportAdPaid(
        adId: String?,
        adType: AdType,
        adValue: AdValue,
        adLocation: String?,
        seq: String?,
    ) {
        // Unlike onPaidEvent, this event keeps the value in raw micros as a long and takes the
        // currency from the AdValue itself.
        val params = Bundle()
        params.putString("ad_location", adLocation)
        params.putString("ad_id", adId)
        params.putInt("ad_type_code", adType.value)
        params.putInt("ad_platform_code", AdPlatform.ADMOB.value)
        params.putString("ad_seq", seq)
        params.putLong("ad_value", adValue.valueMicros)
        params.putString("ad_currency", adValue.currencyCode)
        // Precision is sent as the raw integer constant here, not the name mapping used in
        // onPaidEvent.
        params.putInt("ad_precision", adValue.precisionType)
        mFirebaseAnalytics.logEvent("ad_paid", params)
    }

    /**
     * 打点 server 列表开始拉取
     *
     * @param source 开始拉取服务器列表的入口
     */
    fun reportServerRefreshStart(source: String) {
        val params = Bundle()
        params.putString("source", source)
        mFirebaseAnalytics.logEvent("servers_refresh_start", params)
    }

    /**
     * 打点 server 列表拉取结束
     *
     * 错误码和错误信息为空时不上报
     *
     * @param source       开始拉取服务器列表的入口
     * @param result       服务器列表拉取的结果
     * @param errorCode    错误码，没有错误，置为""
     * @param errorMessage 错误信息，没有错误信息，置为""
     */
    fun reportServerRefreshFinish(
        source: String,
        result: String,
        errorCode: String,
        errorMessage: String,
    ) {
        // The source and result are always included. The error fields are optional, per the rule
        // below.
        val params = Bundle()
        params.putString("source", source)
        params.putString("result", result)
        // TextUtils.isEmpty is true for an empty string, so callers pass an empty string when
        // there is no error, and the key is then left out of the event entirely.
        if (!TextUtils.isEmpty(errorCode)) {
            params.putString("error_code", errorCode)
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            params.putString("error_msg", errorMessage)
        }
        mFirebaseAnalytics.logEvent("servers_refresh_finish", params)
    }

    /**
     * 打点开始连接
     *
     * @param source 入口
     * @param seq    连接序列号
     */
    fun reportConnectionStart(source: String, seq: String) {
        val params = Bundle()
        params.putString("source", source)
        // The connection sequence is sent under trace_id. The success, fail and disconnected
        // events use the same key, so one connection attempt can be followed across them.
        params.putString("trace_id", seq)
        mFirebaseAnalytics.logEvent("connection_start", params)
    }

    /**
     * 连接成功
     *
     * @param seq 连接序列号
     * @param ip  IP地址
     */
    fun reportConnectionSuccess(seq: String, ip: String) {
        val params = Bundle()
        params.putString("trace_id", seq)
        params.putString("ip_address", ip)
        mFirebaseAnalytics.logEvent("connection_success", params)
    }

    /**
     * 连接失败
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     * @param seq          连接序列号
     */
    fun reportConnectionFail(errorCode: String, errorMessage: String, seq: String) {
        val params = Bundle()
        params.putString("error_code", errorCode)
        params.putString("error_msg", errorMessage)
        params.putString("trace_id", seq)
        mFirebaseAnalytics.logEvent("connection_fail", params)
    }

    /**
     * 打点连接断开
     *
     * @param duration 连接时长，单位为毫秒，上报时换算为秒
     * @param seq      连接序列号
     */
    fun reportConnectionDisconnected(duration: Long, seq: String) {
        val params = Bundle()
        // Integer division truncates toward zero, so 59999 ms is reported as 59 and anything under
        // one second as 0. The result is sent as a string, not a number.
        params.putString("duration_time", (duration / 1000).toString())
        params.putString("trace_id", seq)
        mFirebaseAnalytics.logEvent("connection_disconnected", params)
    }

    /**
     * 打点pingFail
     *
     * @param ip    连接服务器的ip
     * @param extra 错误信息
     */
    fun reportPingFail(ip: String, extra: String) {
        val params = Bundle()
        // Every ping failure uses the same fixed error code, so events are told apart only by
        // ip_address and error_msg.
        params.putString("error_code", "3007")
        params.putString("ip_address", ip)
        params.putString("error_msg", extra)
        mFirebaseAnalytics.logEvent("testing_fail", params)
    }

    /**
     * 打点请求权限结果
     *
     * @param name  动作请求的入口
     * @param state 请求权限的结果
     */
    fun reportPermissionEvent(name: String, state: DataReportUtil.PermissionState) {
        val params = Bundle()
        params.putString("source", name)
        // The permission result's code is stringified into error_code, alongside the entry point
        // name in source.
        params.putString("error_code", state.code.toString())
        mFirebaseAnalytics.logEvent("request_permission", params)
    }

    /**
     * 打点通知展示情况
     *
     * @param name   通知来源
     * @param params 额外参数，未上报
     */
    fun reportShowNoticeEvent(name: String, params: MutableMap<String, Any>? = null) {
        // Only the source name goes into the logged bundle. The params map passed in is not copied
        // into it.
        val bundle = Bundle()
        bundle.putString("source", name)
        mFirebaseAnalytics.logEvent("show_notice", bundle)
    }

    /**
     * 打点黑名单用户
     */
    fun reportBlackUser(message: String) {
        val params = Bundle()
        params.putString("error_msg", message)
        mFirebaseAnalytics.logEvent("error_user", params)
    }

    fun reportPayCommit() {
        // Logged with a null bundle, so this event carries no parameters at all.
        mFirebaseAnalytics.logEvent("ias_pay_commit", null)
    }

    /**
     * This method and the pay and consume methods below share one shape: an integer code turned
     * into the error_code string, plus a message in error_msg, under different event names.
     */
    fun reportPayQuery(code: Int, message: String) {
        val params = Bundle()
        params.putString("error_code", code.toString())
        params.putString("error_msg", message)
        mFirebaseAnalytics.logEvent("ias_query", params)
    }

    fun reportPaySuccess(code: Int, message: String) {
        val params = Bundle()
        params.putString("error_code", code.toString())
        params.putString("error_msg", message)
        mFirebaseAnalytics.logEvent("ias_pay_success", params)
    }

    fun reportPayFail(code: Int, message: String) {
        val params = Bundle()
        params.putString("error_code", code.toString())
        params.putString("error_msg", message)
        mFirebaseAnalytics.logEvent("ias_pay_fail", params)
    }

    /**
     * Consumption results are logged under ias_cost event names, with the same code and message
     * layout as the pay events.
     */
    fun reportConsumeSuccess(code: Int, message: String) {
        val bundle = Bundle()
        bundle.putString("error_code", code.toString())
        bundle.putString("error_msg", message)
        mFirebaseAnalytics.logEvent("ias_cost_success", bundle)
    }

    fun reportConsumeFail(code: Int, message: String) {
        val bundle = Bundle()
        bundle.putString("error_code", code.toString())
        bundle.putString("error_msg", message)
        mFirebaseAnalytics.logEvent("ias_cost_fail", bundle)
    }
}
