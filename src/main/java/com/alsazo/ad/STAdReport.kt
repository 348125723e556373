/*
 * Static entry points, marked @JvmStatic so Java callers can write STAdReport.reportX(...), that
 * turn one ad's lifecycle into ReportHub reports. Each method reads type.value and platform.value
 * as plain ints and passes every other argument unchanged, including the caller's mutable extra
 * map. Nothing is kept here between calls. One ad's reports are tied together only by the caller
 * reusing the same seq across its load, show, click, close and paid calls; generateUUID can supply
 * that seq.
 */
package com.alsazo.ad

import ad.tracker.ReportHub
import sdk.SdkInfo

/**
 * Ad lifecycle reports (the replacement for AdReportFacade). Each call passes its enums as their
 * codes to the ReportHub report of the same name, with an empty entrance.
 */
open class STAdReport {
    companion object {

        /**
         * In the two load reports, location comes first and id second; in every show-side report,
         * id leads and location follows platform. ReportHub receives the arguments in the order
         * each call gives them.
         */
        @JvmStatic
        fun reportLoadBegin(location: String, id: String, type: AdType, platform: AdPlatform, seq: String, extra: MutableMap<String, Any>) {
            ReportHub.getInstance().reportLoadBegin(location, id, type.value, platform.value, seq, extra)
        }

        @JvmStatic
        fun reportLoadEnd(location: String, id: String, type: AdType, platform: AdPlatform, duration: Long, isOk: Boolean, seq: String, errCode: Int, errMsg: String, extra: MutableMap<String, Any>) {
            // duration is passed through in whatever unit the caller measured it. isOk, errCode
            // and errMsg travel together, so a successful load still has to supply some errCode
            // and errMsg.
            ReportHub.getInstance().reportLoadEnd(location, id, type.value, platform.value, duration, isOk, seq, errCode, errMsg, extra)
        }

        @JvmStatic
        fun reportToShow(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>) {
            // The trailing "" is the entrance argument. Every show-side call sends it, while the
            // two load calls pass nothing after extra.
            ReportHub.getInstance().reportToShow(id, type.value, platform.value, location, seq, extra, "")
        }

        @JvmStatic
        fun reportShow(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>) {
            ReportHub.getInstance().reportShow(id, type.value, platform.value, location, seq, extra, "")
        }

        @JvmStatic
        fun reportShowFailed(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, errCode: Int, errMsg: String, extra: MutableMap<String, Any>) {
            // errCode and errMsg sit between seq and extra here, not after the other arguments as
            // in reportLoadEnd.
            ReportHub.getInstance().reportShowFailed(id, type.value, platform.value, location, seq, errCode, errMsg, extra, "")
        }

        @JvmStatic
        fun reportClick(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>) {
            ReportHub.getInstance().reportClick(id, type.value, platform.value, location, seq, extra, "")
        }

        /**
         * A conversion that a click caused: #ad_conversion with the source "by_click".
         */
        @JvmStatic
        fun reportConversionByClick(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>) {
            ReportHub.getInstance().reportConversion(id, type.value, platform.value, location, seq, "by_click", extra, "")
        }

        @JvmStatic
        fun reportClose(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, extra: MutableMap<String, Any>) {
            ReportHub.getInstance().reportClose(id, type.value, platform.value, location, seq, extra, "")
        }

        @JvmStatic
        fun reportPaid(id: String, type: AdType, platform: AdPlatform, location: String, seq: String, value: String, currency: String, precision: String, extra: MutableMap<String, Any>) {
            // value, currency and precision are forwarded as strings without parsing, so any
            // number formatting is up to the caller.
            ReportHub.getInstance().reportPaid(id, type.value, platform.value, location, seq, value, currency, precision, extra, "")
        }

        /**
         * A new random id, used as the seq that ties one ad's reports together.
         */
        @JvmStatic
        fun generateUUID(): String = SdkInfo.uuid()
    }
}
