package tracker

import android.content.Context
import app.config.DataTowerConfig

/**
 * The analytics engine's entry: start binds the engine to the app and its config (ST.initSDK,
 * ArgChecker.init); engine() is what STAnalytics, LegacyEvents, the timers and the reports call.
 */
class TrackerHub private constructor() {

    private val engine = TrackerEngine()

    fun start(context: Context, config: DataTowerConfig) {
        engine.start(context, config)
    }

    fun engine(): TrackerEngine = engine

    companion object {
        @JvmField
        val instance = TrackerHub()
    }
}
