package com.valtavel.freefirevpn.bean

/**
 * The /get_settings answer (also cached as JSON): the ad network and global caps, the ad
 * locations, and the gray-release config name that reports carry.
 */
data class AppSettingConfig(
    val globalSetting: AdGlobalSetting? = null,
    val adSettings: List<AdSettingItem>? = null,
    val grayConfigName: String? = null
)
