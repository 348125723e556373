package com.alsazo.analytics.utils

import android.util.Log
import app.config.DataTowerConfig

/**
 * The SDK's debug log. It writes only when the configured log level (ST.initSDK's logLevel)
 * lets debug lines through. print and log are the same call under the names older files use.
 */
object LogUtils {

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (DataTowerConfig.getInstance().logLevel <= Log.DEBUG) {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun print(tag: String, msg: String) = d(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = d(tag, msg)
}
