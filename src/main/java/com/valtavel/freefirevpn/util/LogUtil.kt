package com.valtavel.freefirevpn.util

import android.util.Log

/**
 * Log helper; every message goes to logcat under one tag.
 */
object LogUtil {
    private const val TAG = "LogUtil"

    fun logE(msg: String) {
        Log.e(TAG, msg)
    }

    fun logD(msg: String) {
        Log.d(TAG, msg)
    }
}
