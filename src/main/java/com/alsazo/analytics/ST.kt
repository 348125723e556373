/*
 * Static entry point that builds the tracking configuration and passes it to the shared tracker.
 */
package com.alsazo.analytics

import android.content.Context
import android.util.Log
import tracking.TrackerProvider
import app.config.DataTowerConfig
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class ST {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun initSDK(context : Context, appId: String, serverUrl: String, channel : String = "", isDebug: Boolean = false, logLevel : Int = Log.VERBOSE, commonProperties : JSONObject= JSONObject()) {
            // The config is set up with the application context, then given the app id, server
            // URL, debug flag, log level, channel and common properties. Omitted arguments fall
            // back to an empty channel, debug off, Log.VERBOSE and an empty JSONObject.
            TrackerProvider.tracker.initialize(
                context,
                DataTowerConfig.getInstance().init(context.applicationContext)
                    .apply { this.appId = appId }
                    .setServerUrl(serverUrl)
                    .setDebugMode(isDebug)
                    .apply { this.logLevel = logLevel }
                    .setChannel(channel)
                    .setCommonProperties(commonProperties)
            )
        }
    }
}
