/*
 * Fills the shared DataTowerConfig instance with the caller's SDK settings and then starts
 * tracking through TrackerHub. One init call runs a fixed chain: the application context goes in
 * first, then app id, server URL, heartbeat flag and bulk size, channel and common properties. The
 * finished config is passed to tracker.start along with the caller's original context.
 */
package com.alsazo.analytics

import android.content.Context
import app.config.DataTowerConfig
import org.json.JSONObject
import tracker.TrackerHub

/**
 * 初始化 DataTowerConfig 对象
 */
@Deprecated(
    "this class will be remove, Replace With 'ST'",
    ReplaceWith("ST")
)
class ArgChecker {
    companion object AnalyticsInitializer {
        @JvmStatic
        @JvmOverloads
        fun init(
            context: Context,
            appId: String,
            serverUrl: String,
            channel: String = "",
            heartbeatEnabled: Boolean = false,
            bulkSize: Int = 2,
            commonProperties: JSONObject = JSONObject(),
        ) {
            val tracker = TrackerHub.instance
            // The config is initialised with context.applicationContext, whereas tracker.start
            // below receives the context exactly as the caller passed it.
            DataTowerConfig.getInstance()
                .init(context.applicationContext)
                .apply { this.appId = appId }
                .setServerUrl(serverUrl)
                .apply {
                    this.heartbeatEnabled = heartbeatEnabled
                    this.bulkSize = bulkSize
                }
                .setChannel(channel)
                .setCommonProperties(commonProperties)
                .let { tracker.start(context, it) }
        }
    }
}
