package com.alsazo.analytics

/**
 * @desc 三方分析
 */
object STThirdPartyShareType {
    /**
     * Adjust分享
     */
    const val ADJUST = 1
}
