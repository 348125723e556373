package com.valtavel.freefirevpn.util

import android.os.Looper

/**
 * Wraps the earlier handler. Every exception that is not absorbed is passed on to it. The main
 * thread's exceptions are never absorbed: that thread has already stopped, so only the crash and
 * restart of the earlier handler leave the app usable.
 */
class CustomUncaughtExceptionHandler(private val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        if (shouldAbsorb(exception) && thread != Looper.getMainLooper().thread) {
            // 忽略此异常
            return
        }

        // 调用默认的处理程序来处理其他异常
        uncaughtExceptionHandler.uncaughtException(thread, exception)
    }

    /**
     * Matches on the simple class name only, so a class with that name in any package is absorbed.
     */
    private fun shouldAbsorb(exception: Throwable): Boolean {
        // 检查异常类型，根据需要捕获特定的异常
        return exception::class.simpleName == "CannotDeliverBroadcastException"
    }
}
