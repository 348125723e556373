package com.valtavel.freefirevpn.bean

/**
 * Settings for every location: [isTopOn] picks TopOn over AdMob, [showCount] and [clickCount]
 * cap all shows and clicks per day (0 blocks every ad), [timeTips] the free-time reminders.
 */
data class AdGlobalSetting(
    val isTopOn: Boolean = false,
    val showCount: Int = 0,
    val clickCount: Int = 0,
    val timeTips: TimeTips? = null
)
