package com.valtavel.freefirevpn.util

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main (UI) thread.
 */
object ThreadUtil {
    private val mHandler = Handler(Looper.getMainLooper())

    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Runs [runnable] at once when called on the main thread, otherwise posts it there.
     */
    fun runOnUiThread(runnable: Runnable) {
        if (isMainThread()) {
            runnable.run()
        } else {
            mHandler.post(runnable)
        }
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mHandler.postDelayed(runnable, delayMillis)
    }
}
