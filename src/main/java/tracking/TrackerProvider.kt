package tracking

import android.content.Context
import app.config.DataTowerConfig
import tracker.TrackerEngine
import tracker.TrackerHub

/**
 * ST's way into the engine. [tracker] starts it (the same TrackerHub.start that the deprecated
 * com.alsazo.analytics.ArgChecker.init calls) and hands out the engine, whose start/pause/resume/end
 * time events for STAnalyticsUtils.
 */
class TrackerProvider private constructor() {

    fun initialize(context: Context, config: DataTowerConfig) {
        TrackerHub.instance.start(context, config)
    }

    fun getInstance(): TrackerEngine = TrackerHub.instance.engine()

    companion object {
        @JvmField
        val tracker = TrackerProvider()
    }
}
