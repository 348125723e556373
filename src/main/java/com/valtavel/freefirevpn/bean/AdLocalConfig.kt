package com.valtavel.freefirevpn.bean

/**
 * The local ad counters (Gson-saved in prefs), kept for one day from [recordingTime]:
 * [globalSetting] counts every location together, [localConfigList] each location.
 */
class AdLocalConfig {
    val recordingTime: Long = System.currentTimeMillis()
    val globalSetting = AdLocalSettingItem("")
    val localConfigList: MutableMap<String, AdLocalSettingItem> = HashMap()
}
