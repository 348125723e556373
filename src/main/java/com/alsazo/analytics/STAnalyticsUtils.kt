package com.alsazo.analytics

import tracking.ArgChecker
import kotlin.jvm.JvmStatic
import org.json.JSONObject

open class STAnalyticsUtils {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun trackTimerEnd(eventName : String, properties : JSONObject = JSONObject()) {
            ArgChecker.tracker.getInstance().end(eventName, properties)
        }

        /**
         * Kotlin calls passing a Map resolve here; single-argument calls use the JSONObject
         * overload.
         */
        @JvmStatic
        fun trackTimerEnd(eventName: String, properties: Map<String, Any?>) {
            // toMutableMap copies the entries before they go into the JSONObject.
            ArgChecker.tracker.getInstance().end(eventName, JSONObject(properties.toMutableMap()))
        }

        @JvmStatic
        fun trackTimerPause(eventName : String) {
            ArgChecker.tracker.getInstance().pause(eventName)
        }

        @JvmStatic
        fun trackTimerResume(eventName : String) {
            ArgChecker.tracker.getInstance().resume(eventName)
        }

        @JvmStatic
        fun trackTimerStart(eventName : String) {
            ArgChecker.tracker.getInstance().start(eventName)
        }
    }
}
