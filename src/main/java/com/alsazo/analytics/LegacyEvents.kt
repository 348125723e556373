/*
 * Static, Java-callable entry points for tracking events, identity, user properties and super
 * properties. Nearly every method forwards its arguments unchanged to the engine from
 * TrackerHub.instance, which is looked up again on every call. Tracking comes in Map and
 * JSONObject overloads, and each has a once variant. share is the only method that bypasses the
 * engine: it looks up a processor by platform number and hands it the current session id.
 */
package com.alsazo.analytics

import com.alsazo.analytics.utils.AppLifecycleHelper
import com.alsazo.analytics.utils.LogUtils
import com.alsazo.thirdparty.ProcessorFactories
import org.json.JSONException
import org.json.JSONObject
import timing.TimingCenter
import tracker.TrackerHub

/**
 * This class provides methods to track events, manage user properties and profile
 * and manage super properties.
 */
@Deprecated("this class will be remove,Replace With 'STAnalytics'", ReplaceWith("STAnalytics"))
open class LegacyEvents {
    companion object EventsImpl {
        @JvmField
        var listeners: MutableList<AppLifecycleHelper.OnAppStatusListener> = java.util.ArrayList()

        @JvmStatic
        fun track(
            event: String?,
            properties: Map<String, @JvmWildcard Any>? = mutableMapOf<String, Any>()
        ) {
            // The false second argument is the only difference from trackOnce, which passes true
            // with the same event and properties.
            TrackerHub.instance.engine()
                .track(event, false, properties)
        }

        @JvmStatic
        fun trackOnce(
            event: String?,
            properties: Map<String, @JvmWildcard Any>? = mutableMapOf<String, Any>()
        ) {
            TrackerHub.instance.engine().track(event, true, properties)
        }

        @JvmStatic
        fun identify(id: String?) {
            TrackerHub.instance.engine().identify(id)
        }

        @JvmStatic
        fun share(platform: Int) {
            // Any exception is caught and logged under the tag "DataTower", including one from the
            // session lookup or the processor itself, so share never throws to its caller.
            try {
                // If the factory returns null for an unknown platform, the safe call skips share
                // and nothing is logged.
                ProcessorFactories.createProcessor(platform)
                    ?.share(TimingCenter.instance.current().sessionId())
            } catch (e: Exception) {
                LogUtils.log("DataTower", "Third Share error: " + e.message)
            }
        }

        @JvmStatic
        fun track(event: String?, properties: JSONObject?) {
            TrackerHub.instance.engine().track(event, false, properties)
        }

        @JvmStatic
        fun trackOnce(event: String?, properties: JSONObject?) {
            TrackerHub.instance.engine().track(event, true, properties)
        }

        @JvmStatic
        fun setProfileId(profileId: String?) {
            TrackerHub.instance.engine().setProfileId(profileId)
        }

        @JvmStatic
        fun setUserProperties(properties: JSONObject?) {
            TrackerHub.instance.engine().setUserProperties(properties)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun unsetSuperProperty(name: String?) {
            TrackerHub.instance.engine().unsetSuperProperty(name)
        }


        @JvmStatic
        @Throws(JSONException::class)
        fun setSuperProperty(name: String?) {
            TrackerHub.instance.engine().setSuperProperty(name)
        }

        @JvmStatic
        fun unsetSuperProperties(vararg properties: String) {
            // The spread operator passes the received array on as individual vararg names.
            TrackerHub.instance.engine().unsetSuperProperties(*properties)
        }

        @JvmStatic
        fun setSuperPropertiesOnce(properties: JSONObject?) {
            TrackerHub.instance.engine().setSuperPropertiesOnce(properties)
        }

        @JvmStatic
        fun setSuperProperties(properties: JSONObject?) {
            TrackerHub.instance.engine().setSuperProperties(properties)
        }

        @JvmStatic
        fun setProperties(properties: JSONObject?) {
            TrackerHub.instance.engine().setProperties(properties)
        }

        @JvmStatic
        fun setDataTowerIdListener(onDataTowerIDListener: OnDataTowerIdListener) {
            TrackerHub.instance.engine().setDataTowerIdListener(onDataTowerIDListener)
        }

        val isFirstLaunch: Boolean
            get() = TrackerHub.instance.engine().isFirstLaunch

        /**
         * Passing an explicit empty MutableMap picks the Map overload, not the JSONObject one, and
         * gives Java a one-argument form.
         */
        @JvmStatic
        fun trackLegacy(event: String?) = track(event, mutableMapOf<String, Any>())

        @JvmStatic
        fun trackOnceLegacy(event: String?) = trackOnce(event, mutableMapOf<String, Any>())

        @JvmStatic
        fun flush() {
            TrackerHub.instance.engine().flush()
        }
    }
}
