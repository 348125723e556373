package com.alsazo.ad

/**
 * 参数校验
 */
object AdValidator {

    @JvmStatic
    fun validateAdParams(appKey: String, adId: String, adType: AdType, placement: String, platform: AdPlatform, sdkVersion: String, packageName: String, channel: String, country: String, userId: String) {
    }
}
