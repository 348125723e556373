/*
 * Drives the analytics SDK in a Robolectric host through its public entry points and reads back
 * what each produces. Init arguments are checked on a tracked event, and stored preferences are
 * checked on the config. Timer calls are followed by checks on the durations they attach, and
 * event time correction is checked against a calibrated clock. Purchase reports are checked at the
 * collector, and the Room event store is checked together with its version-1 migration. Most
 * checks read events back through `uploaded` and its `str` accessor, while the store checks go
 * through the DAO on a worker thread. The SDK is reached through singleton instances such as
 * DataTowerConfig, TrackerHub, TimeCalibrator, EventTimeCorrector and TimingCenter.
 */
package com.valtavel.freefirevpn.sdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.room.Room
import app.config.DataTowerConfig
import app.timing.EventTimeCorrector
import com.alsazo.analytics.ArgChecker
import com.alsazo.analytics.STAnalyticsUtils
import com.alsazo.analytics.data.room.EventEntity
import com.alsazo.analytics.data.room.XoxAnalyticsDB
import com.alsazo.iap.LegacyIapReport
import com.alsazo.iap.STIAPReport
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.analytics.str
import com.valtavel.freefirevpn.analytics.uploaded
import migration.Migrations
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host
import time.TimeCalibrator
import timing.TimingCenter
import tracker.TrackerHub
import java.time.Duration
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class SdkApiTest : HostedTest() {

    /**
     * The Robolectric application, used as the context for init, the preferences file and the
     * database.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Room refuses the main thread, which is the test's thread here. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** What init gives reaches the engine's events; the config loads the remote flag and channel from its prefs file. */
    @Test
    fun configInitReachesEventsAndLoadsPreferences() {
        // The config's own serverUrl is passed back into init, so init keeps the configured
        // server.
        val config = DataTowerConfig.getInstance()
        // The app id and channel are later read as top-level body fields, while #sdk_type from the
        // extra JSON is read through str.
        ArgChecker.init(app, "app-2", config.serverUrl, "ch-2", true, 60, JSONObject().put("#sdk_type", "Unity").put("#sdk_version_name", "3.1"))
        TrackerHub.instance.engine().track("cfg_probe", false, JSONObject())
        // single() requires exactly one cfg_probe event to have reached the collector.
        val event = uploaded("cfg_probe").single()
        assertEquals(listOf("app-2", "ch-2", "Unity"), listOf(event.body.get("#app_id").asString, event.body.get("#channel").asString, event.str("#sdk_type")))

        // The file name must match the one loadPreferences reads, or the values below would not be
        // seen.
        val prefs = app.getSharedPreferences("datatower.android.config", Context.MODE_PRIVATE)
        // commit writes before it returns, so the values are in place when loadPreferences runs.
        prefs.edit().putString("channel", "stored").putBoolean("remote_enabled", true).commit()
        config.loadPreferences()
        assertEquals(listOf<Any>("stored", true), listOf(config.getChannel(), config.isRemoteEnabled()))
        // Once the keys are cleared, loading again falls back to init's "ch-2" and a false remote
        // flag, so absent keys reset the values rather than keep "stored" and true.
        prefs.edit().clear().commit()
        config.loadPreferences()
        assertEquals(listOf<Any>("ch-2", false), listOf(config.getChannel(), config.isRemoteEnabled()))
    }

    /** A timed event carries the time it ran, without its pauses; an end without a start carries none. */
    @Test
    fun timersMeasureStartToEndWithoutPauses() {
        // Advances the main looper's fake clock; the exact durations below only come out if the
        // timers measure by that clock.
        fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        STAnalyticsUtils.trackTimerStart("watch")
        idle(1000)
        STAnalyticsUtils.trackTimerPause("watch")
        idle(5000)
        // A second pause while already paused must add nothing, so watch counts 1000 + 500 = 1500
        // ms and not the 5000 ms paused.
        STAnalyticsUtils.trackTimerPause("watch")
        STAnalyticsUtils.trackTimerResume("watch")
        idle(500)
        STAnalyticsUtils.trackTimerEnd("watch", mapOf("k" to "v"))
        STAnalyticsUtils.trackTimerStart("paused")
        idle(700)
        STAnalyticsUtils.trackTimerPause("paused")
        idle(3000)
        // Ended while paused, this timer counts only the 700 ms before its pause, not the 3000 ms
        // after.
        STAnalyticsUtils.trackTimerEnd("paused")
        // An end with no start still produces an event, which is why three events are expected
        // below, the last with no #duration.
        STAnalyticsUtils.trackTimerEnd("never")

        val events = uploaded().filter { it.name in listOf("watch", "paused", "never") }
        // Durations come back as strings, in the order the timers were ended.
        assertEquals(listOf("1500", "700", null), events.map { it.str("#duration") })
        assertEquals("v", events[0].str("k"))
    }

    /** Events get the session id they lack and their times moved by the calibration; those that can't be are dropped. */
    @Test
    fun eventTimesAreCorrectedOrDropped() {
        // The calibration is tied to the current session id, which also becomes the #stid of every
        // corrected event.
        val session = TimingCenter.instance.current().sessionId()
        val calibrator = TimeCalibrator.getInstance()
        val server = 2_000_000_000_000L
        calibrator.calibrate(server, session)
        // The device time read at calibration is the reference that corrected times are expressed
        // against.
        val device = calibrator.getDeviceTime()
        fun body(time: Long) = JSONObject().put("#event_time", time).put("properties", JSONObject())
        fun full(time: Long, deviceTime: Long, sid: String, calibrated: Boolean = false) =
            JSONObject().put("time_calibrated", calibrated).put("body", body(time)).put("time_device", deviceTime).put("time_session_id", sid)
        // Wraps the events in a JSON array string and parses the string the callback returns back
        // into objects.
        fun correct(vararg events: JSONObject): List<JSONObject> {
            var result = ""
            // The result is read as soon as this call returns, so the test relies on the callback
            // running before it returns.
            EventTimeCorrector.getInstance().correctEventInfoArray(JSONArray(events.toList()).toString()) { result = it }
            return JSONArray(result).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        }
        // An event time 60 s before the server time; where it is corrected it comes out as device
        // - 60_000, the same 60 s before the device time.
        val e = server - 60_000
        val now = System.currentTimeMillis()
        // The first input has no body wrapper and comes back as itself, gaining only #stid. The
        // eight wrapped inputs yield six outputs, so two are dropped.
        val out = correct(
            JSONObject().put("#event_name", "plain"),
            JSONObject().put("time_calibrated", true).put("body", body(1234)),
            JSONObject().put("time_calibrated", false).put("body", body(e)),
            full(e, 5, session),
            full(e, 0, session),
            full(e, 9, ""),
            full(e, 7, "old", calibrated = true),
            full(e, now - 90_000, "old"),
            full(e, now + 60_000, "old"),
        )
        assertEquals(session, out[0].getString("#stid"))
        // The surviving times, in order: a calibrated body keeps 1234, several are shifted to
        // device - 60_000, one keeps e unchanged, and one keeps now + 60_000.
        assertEquals(listOf(1234L, device - 60_000, device - 60_000, e, device - 60_000, now + 60_000), out.drop(1).map { it.getLong("#event_time") })
        assertTrue(out.drop(1).all { it.getString("#stid") == session && !it.getJSONObject("properties").has("time_trusted") })

        // After calibrating against a session id that is not the current one, the same
        // future-dated event keeps its time, but its properties gain time_trusted = false, a flag
        // the first pass never added.
        calibrator.calibrate(server, "earlier-session")
        val untrusted = correct(full(e, now + 60_000, "old")).single()
        assertEquals(now + 60_000, untrusted.getLong("#event_time"))
        assertFalse(untrusted.getJSONObject("properties").getBoolean("time_trusted"))
        var empty: String? = null
        EventTimeCorrector.getInstance().correctEventInfoArray("[]") { empty = it }
        // If the "[]" call had not invoked its callback, empty would still be null and += would
        // give "null", so the assertion shows both the empty and the malformed input reported "".
        EventTimeCorrector.getInstance().correctEventInfoArray("{bad") { empty += it }
        assertEquals("", empty)
    }

    /** A purchase report reaches the collector with its order, sku, price, currency and properties. */
    @Test
    fun iapReportsReachTheCollector() {
        // The STIAPReport form carries a properties map, and the "plan" entry must appear on the
        // event.
        STIAPReport.reportPurchaseSuccess("o-1", "sku-year", 9.99, "USD", mutableMapOf("plan" to "year"))
        // The legacy form has no properties, and its price is not checked.
        LegacyIapReport.reportPurchaseSuccess("o-2", "sku-month", 1.99, "EUR")

        // Both reports arrive under one event name, in the order they were made.
        val sent = uploaded("#iap_purchase_success")
        assertEquals(listOf("o-1", "sku-year", "9.99", "USD", "year"), listOf("#iap_order", "#iap_sku", "#iap_price", "#iap_currency", "plan").map { sent[0].str(it) })
        assertEquals(listOf("o-2", "sku-month", "EUR"), listOf("#iap_order", "#iap_sku", "#iap_currency").map { sent[1].str(it) })
    }

    /** getDatabase gives the engine's working store; a version-1 file is migrated to the current schema. */
    @Test
    fun databaseStoresEventsAndMigratesOldFiles() {
        // The database is built off the main thread, as Room requires.
        val db = offMain { XoxAnalyticsDB.getDatabase(app) }
        assertNotNull(db)
        // A second call, even on the main thread, returns the same instance.
        assertSame(db, XoxAnalyticsDB.getDatabase(app))
        // With the collector refusing, the flushed event has to stay in the store, where it can be
        // read.
        Host.collector().setRefusing(true)
        TrackerHub.instance.engine().track("db_row", false, JSONObject())
        // get() waits for the flush to finish before the table is read.
        TrackerHub.instance.engine().flush().get()
        val row = offMain { db!!.eventDao().oldest(100).single { it.name == "db_row" } }
        assertEquals(TimingCenter.instance.current().sessionId(), row.sessionId)
        Host.collector().setRefusing(false)
        // Once the collector accepts, a flush empties the table, so the count drops to 0.
        TrackerHub.instance.engine().flush().get()
        assertEquals(0, offMain { db!!.eventDao().count() })

        // Builds a version-1 file by hand: an events table without a session column and with one
        // row.
        val file = app.getDatabasePath("xox_v1")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, data TEXT NOT NULL)")
            it.execSQL("INSERT INTO events (name, data) VALUES (?, ?)", arrayOf("old", "{}"))
            it.version = 1
        }
        // Opening the file through Room with both migrations must upgrade it to the current
        // schema.
        val old = Room.databaseBuilder(app, XoxAnalyticsDB::class.java, "xox_v1")
            .addMigrations(Migrations.migration1(), Migrations.migration2).build()
        // The old row is readable after the upgrade, and an insert with the new entity shape
        // succeeds.
        val migrated = offMain { old.eventDao().oldest(10).single().also { old.eventDao().insert(EventEntity(0, "new", "s", "{}")) } }
        // The old row keeps its name and gets an empty session id, and the count of 2 shows the
        // old row and the insert both survive.
        assertEquals(listOf("old", ""), listOf(migrated.name, migrated.sessionId))
        assertEquals(2, offMain { old.eventDao().count() })
    }
}
