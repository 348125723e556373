package com.valtavel.freefirevpn.util

import java.util.Locale

object TimerUtil {

    /**
     * Formats a time in seconds as "HH:MM:SS"; a negative time shows as "00:00:00".
     */
    fun formatRemainTime(remainTime: Long): String {
        val time = remainTime.coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60)
    }
}
