package com.alsazo.analytics

import org.json.JSONObject
import tracker.TrackerHub

/**
 * Event tracking (the replacement for LegacyEvents): hands each event to the engine, which stamps,
 * stores and later uploads it.
 */
open class STAnalytics {
    companion object {

        @JvmStatic
        fun track(eventName: String, properties: Map<String, Any>) {
            TrackerHub.instance.engine().track(eventName, false, properties)
        }

        /**
         * For the SDK's own "#"-named events (ReportHub's ad events), built as JSON.
         */
        @JvmStatic
        fun trackInternal(eventName: String, properties: JSONObject) {
            TrackerHub.instance.engine().track(eventName, false, properties)
        }
    }
}
