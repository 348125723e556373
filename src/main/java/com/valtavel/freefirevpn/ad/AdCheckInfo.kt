package com.valtavel.freefirevpn.ad

/**
 * Result of AdManager.checkAdConfigAndGetId: the unit id to load at [adLocation] ("" when no ad
 * may show now) and whether a show or click cap blocked it. Gson-saved by AdLoadDialog.
 */
data class AdCheckInfo(val adLocation: String, var adid: String, var isLimit: Boolean)
