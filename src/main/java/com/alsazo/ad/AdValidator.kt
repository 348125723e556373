package com.alsazo.ad

import org.json.JSONArray
import org.json.JSONObject

/**
 * 参数校验
 */
object AdValidator {

    @JvmStatic
    fun validateAdParams(appKey: String, adId: String, adType: AdType, placement: String, platform: AdPlatform, sdkVersion: String, packageName: String, channel: String, country: String, userId: String) {
    }

    /**
     * The check ReportHub runs on a report's extras before it keeps or
     * sends anything: every key is a property name (an optional "#", a letter, then up to 49
     * letters, digits or "_") and every value a String, Boolean, Number, JSONObject or JSONArray
     * (not null or any other object). One bad pair rejects the whole report.
     */
    @JvmStatic
    fun validate(extras: JSONObject): Boolean {
        for (key in extras.keys()) {
            if (!PROPERTY_NAME.matches(key)) return false
            when (extras.get(key)) {
                is String, is Boolean, is Number, is JSONObject, is JSONArray -> {}
                else -> return false
            }
        }
        return true
    }

    private val PROPERTY_NAME = Regex("^#?[A-Za-z][A-Za-z0-9_]{0,49}$")
}
