/*
 * Static helpers that pass named event timer calls (start, pause, resume and end) to the shared
 * tracker instance. Only end carries properties, given either as a JSONObject or as a Map.
 */
package com.alsazo.analytics

import tracking.TrackerProvider
import kotlin.jvm.JvmStatic
import org.json.JSONObject

open class STAnalyticsUtils {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun trackTimerEnd(eventName : String, properties : JSONObject = JSONObject()) {
            TrackerProvider.tracker.getInstance().end(eventName, properties)
        }

        @JvmStatic
        fun trackTimerEnd(eventName: String, properties: Map<String, Any?>) {
            // The map is copied into a mutable map and wrapped as a JSONObject, so callers can
            // pass a plain map instead of building JSON.
            TrackerProvider.tracker.getInstance().end(eventName, JSONObject(properties.toMutableMap()))
        }

        @JvmStatic
        fun trackTimerPause(eventName : String) {
            TrackerProvider.tracker.getInstance().pause(eventName)
        }

        @JvmStatic
        fun trackTimerResume(eventName : String) {
            TrackerProvider.tracker.getInstance().resume(eventName)
        }

        @JvmStatic
        fun trackTimerStart(eventName : String) {
            TrackerProvider.tracker.getInstance().start(eventName)
        }
    }
}
