package com.valtavel.freefirevpn.bean

/**
 * Free-time reminders: the remaining free time, in seconds (the unit of
 * VpnServiceConstant.LOCAL_TIME_OUT), at which the user is told the connection is running out.
 */
data class TimeTips(val remainTimes: List<Long> = emptyList())
