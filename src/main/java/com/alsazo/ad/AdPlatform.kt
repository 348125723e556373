package com.alsazo.ad

/**
 * Ad platform codes, sent as #ad_platform_code. IDLE (-1) means "not given": ReportHub then keeps
 * the platform an earlier report stored for the same seq.
 */
enum class AdPlatform(val value: Int) {
    IDLE(-1),
    ADMOB(0)
}
