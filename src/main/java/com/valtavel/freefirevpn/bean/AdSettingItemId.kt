package com.valtavel.freefirevpn.bean

/**
 * An ad unit id of a location, or a tip's HTML text for the tips locations.
 */
data class AdSettingItemId(val id1: String = "")
