package com.alsazo.ad

/**
 * IDLE uses -1, outside the 0-based codes of the real mediations.
 */
enum class AdMediation(val value: Int) {
    IDLE(-1),//未知
    MOPUB(0),//mopub
    MAX(1),//max
    HISAVANA(2),
    COMBO(3)//组合
}
