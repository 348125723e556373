package com.valtavel.freefirevpn.bean

/**
 * One ad location of the settings. Locations of one [group] stand in for each other, the first
 * allowed one wins. The first [showStart] checks are skipped, then [showGap] checks after every
 * show (0 = none); [showCount] and [clickCount] cap it per day. [adIds] holds the unit ids, or
 * HTML texts for the tips locations.
 */
data class AdSettingItem(
    val adLocation: String = "",
    val group: String? = null,
    val showStart: Int = 0,
    val showGap: Int = 0,
    val showCount: Int = 0,
    val clickCount: Int = 0,
    val adIds: List<AdSettingItemId> = emptyList()
)
