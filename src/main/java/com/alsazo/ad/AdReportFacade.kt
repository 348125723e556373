/*
 * Forwards ad lifecycle events (load, show, click, close, failure, revenue) to the shared
 * ReportHub instance. Each static method turns its AdType, AdPlatform and AdMediation arguments
 * into their value, then makes exactly one ReportHub call with the arguments in that call's own
 * order. Several events share one hub call and differ only in a fixed label or error message. The
 * class keeps no state, so the calls can come in any order.
 */
package com.alsazo.ad

import org.json.JSONException
import sdk.SdkInfo
import ad.tracker.ReportHub

/**
 * 广告上报门面。
 *
 * 本类将被移除，请改用 [STAdReport]。
 */
@Deprecated(
    message = "this class will be remove, Replace With 'STAdReport'",
    replaceWith = ReplaceWith("STAdReport")
)
/**
 * It has no instance members, so everything goes through the companion. ReplaceWith lets the IDE
 * offer STAdReport at call sites.
 */
open class AdReportFacade {
    companion object {

        /**
         * 广告加载请求
         */
        @JvmStatic
        @JvmOverloads
        fun loadAd(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // The default for extra builds a new empty mutable map on each call. A load begin has
            // no entrance, so customTag is not sent. Enum arguments are sent as their value, not as
            // the enum.
            ReportHub.getInstance().reportLoadBegin(
                location,
                id,
                type.value,
                platform.value,
                seq,
                extra
            )
        }

        /**
         * 广告展示
         */
        @JvmStatic
        @JvmOverloads
        fun showAd(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // This is the same hub call as impressionAd. Past this point a show and an impression
            // cannot be told apart.
            ReportHub.getInstance().reportShow(
                id,
                type.value,
                platform.value,
                location,
                seq,
                extra,
                customTag
            )
        }

        /**
         * 广告点击
         */
        @JvmStatic
        @JvmOverloads
        fun clickAd(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // All three conversion methods share reportConversion. Only this label ("by_click",
            // "by_left_app" or "by_rewarded") marks which event it was, so renaming it changes
            // what the hub receives.
            ReportHub.getInstance().reportConversion(
                id,
                type.value,
                platform.value,
                location,
                seq,
                "by_click",
                extra,
                customTag
            )
        }

        /**
         * 广告离开APP
         */
        @JvmStatic
        @JvmOverloads
        fun leftAppAd(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // Same call as clickAd. Only the "by_left_app" label differs.
            ReportHub.getInstance().reportConversion(
                id,
                type.value,
                platform.value,
                location,
                seq,
                "by_left_app",
                extra,
                customTag
            )
        }

        /**
         * 奖励事件
         */
        @JvmStatic
        @JvmOverloads
        fun rewardedAd(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // Same call as clickAd. Only the "by_rewarded" label differs.
            ReportHub.getInstance().reportConversion(
                id,
                type.value,
                platform.value,
                location,
                seq,
                "by_rewarded",
                extra,
                customTag
            )
        }

        /**
         * 广告关闭
         */
        @JvmStatic
        @JvmOverloads
        fun closeAd(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // The arguments are forwarded unchanged apart from the enum values. No label is added
            // here.
            ReportHub.getInstance().reportClose(
                id,
                type.value,
                platform.value,
                location,
                seq,
                extra,
                customTag
            )
        }

        /**
         * 广告展示失败
         */
        @JvmStatic
        @JvmOverloads
        fun failAd(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // Sends error code 0 and an empty message. A failAd report therefore has no cause,
            // unlike expireAd or reportAdError.
            ReportHub.getInstance().reportShowFailed(
                id,
                type.value,
                platform.value,
                location,
                seq,
                0,
                "",
                extra,
                customTag
            )
        }

        /**
         * 广告展示曝光impression
         */
        @JvmStatic
        @JvmOverloads
        fun impressionAd(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // This is identical to showAd, including the customTag.
            ReportHub.getInstance().reportShow(
                id,
                type.value,
                platform.value,
                location,
                seq,
                extra,
                customTag
            )
        }

        /**
         * 广告展示过期
         */
        @JvmStatic
        @JvmOverloads
        fun expireAd(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // Uses the same code 0 as failAd. Only the "expired" message separates an expiry from
            // a plain failure.
            ReportHub.getInstance().reportShowFailed(
                id,
                type.value,
                platform.value,
                location,
                seq,
                0,
                "expired",
                extra,
                customTag
            )
        }

        /**
         * 记录广告请求（位置化上报）
         */
        @JvmStatic
        @JvmOverloads
        fun loadAdInLocation(location: String, id: String, type: AdType, platform: AdPlatform, seq: String, extra: MutableMap<String, Any>? = mutableMapOf()) {
            // Sends the same reportLoadBegin as loadAd, but location is the first parameter. There
            // is no customTag parameter, so the Java overloads stop at extra.
            ReportHub.getInstance().reportLoadBegin(
                location,
                id,
                type.value,
                platform.value,
                seq,
                extra
            )
        }

        /**
         * 记录广告加载结果与耗时
         */
        @JvmStatic
        @JvmOverloads
        fun loadAdTimed(location: String, id: String, type: AdType, platform: AdPlatform, costTime: Long, isSuccess: Boolean, seq: String, errorCode: Int = 0, errorMessage: String = "", extra: MutableMap<String, Any>? = mutableMapOf()) {
            // errorCode defaults to 0 and errorMessage to an empty string, so a Java caller reporting
            // success can stop after seq.
            ReportHub.getInstance().reportLoadEnd(
                location,
                id,
                type.value,
                platform.value,
                costTime,
                isSuccess,
                seq,
                errorCode,
                errorMessage,
                extra
            )
        }

        /**
         * 上报中介广告收益
         */
        @JvmStatic
        @JvmOverloads
        @Throws(JSONException::class)
        fun reportMediatedAd(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, mediation: AdMediation, mediationId: String, value: String, precision: String, country: String, extra: MutableMap<String, Any>? = mutableMapOf()) {
            // There is no currency or customTag here. @Throws puts JSONException in the Java
            // signature, so Java callers must catch or declare it.
            ReportHub.getInstance().reportPaidFull(
                id,
                type.value,
                platform.value,
                location,
                seq,
                mediation.value,
                mediationId,
                value,
                precision,
                country,
                extra
            )
        }

        /**
         * 上报广告价值/收益
         */
        @JvmStatic
        @JvmOverloads
        fun reportAdValue(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, value: String, currency: String, precision: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // Value, currency and precision are passed on as strings exactly as given. Nothing
            // here parses or checks them.
            ReportHub.getInstance().reportPaid(
                id,
                type.value,
                platform.value,
                location,
                seq,
                value,
                currency,
                precision,
                extra,
                customTag
            )
        }

        /**
         * 按广告组上报广告收益
         */
        @JvmStatic
        @JvmOverloads
        @Throws(JSONException::class)
        fun reportAdRevenueByGroup(id: String, type: AdType, platform: String, adgroupName: String, adgroupType: String, location: String, seq: String, mediation: AdMediation, mediationId: String, value: String, currency: String, precision: String, country: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // Here platform is a plain String rather than an AdPlatform, so it is passed through
            // without converting to a value. reportPaidExtended takes its arguments by position:
            // adgroupName must come before adgroupType, and currency must come before precision
            // and country.
            ReportHub.getInstance().reportPaidExtended(
                id, type.value, platform,
                adgroupName, adgroupType, location, seq, mediation.value, mediationId, value, currency, precision, country, extra, customTag
            )
        }

        /**
         * 上报广告展示错误
         */
        @JvmStatic
        @JvmOverloads
        fun reportAdError(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, errorCode: Int, errorMessage: String, extra: MutableMap<String, Any>? = mutableMapOf(), customTag: String? = "") {
            // The caller supplies both error fields. Calling it with 0 and "" sends the same
            // report as failAd.
            ReportHub.getInstance().reportShowFailed(
                id,
                type.value,
                platform.value,
                location,
                seq,
                errorCode,
                errorMessage,
                extra,
                customTag
            )
        }

        /**
         * 获取 SDK 版本号
         */
        @JvmStatic
        fun getSdkVersion(): String {
            // Returns the SdkInfo version as it is. It takes no arguments, so it has no
            // @JvmOverloads.
            return SdkInfo.getVersion()
        }
    }

}
