package com.valtavel.freefirevpn.bean

/**
 * Counters of one location: skipped start checks, skipped checks since the last show (-1 turns
 * the gap off), shows and clicks.
 */
class AdLocalSettingItem(val adLocation: String) {
    var showStart = 0
    var showGap = 0
    var showCount = 0
    var clickCount = 0
}
