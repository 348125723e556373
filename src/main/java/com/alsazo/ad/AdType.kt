package com.alsazo.ad

/**
 * IDLE is -1; the real ad types run from 0 to 6 in declaration order.
 */
enum class AdType(val value: Int) {
    IDLE(-1),
    BANNER(0),//Banner广告
    INTERSTITIAL(1),//插屏广告
    NATIVE(2),//原生广告
    REWARDED(3),//激励视频广告
    REWARDED_INTERSTITIAL(4),//激励插屏广告
    APP_OPEN(5),//App Open广告
    MREC(6);//Mrec广告
}
