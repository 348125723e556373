package tracker

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import app.config.DataTowerConfig
import app.timing.EventTimer
import app.timing.EventTimerRegistry
import com.alsazo.analytics.OnDataTowerIdListener
import com.alsazo.analytics.data.room.EventEntity
import com.alsazo.analytics.data.room.SessionEntity
import com.alsazo.analytics.data.room.XoxAnalyticsDB
import com.alsazo.analytics.utils.LogUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sdk.SdkInfo
import time.TimeCalibrator
import timing.TimingCenter
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Turns track calls into events, keeps them in XoxAnalyticsDB and uploads them on flush.
 *
 * An event is a JSON object: "#event_name", "#event_time" (System.currentTimeMillis), "#stid"
 * (the session id), "#dt_id" (this install's id), "#app_id", "#channel", "#acid" (after identify),
 * "#profile_id" (after setProfileId) and "properties" (the config's common properties, then the
 * super properties, then the event's own). User properties go as an event "#user_set".
 *
 * Upload: POST {serverUrl}/upload, Content-Type application/json, body a JSON array of at most
 * bulkSize events, oldest first, repeated until none is left. A 2xx answer deletes the batch (and
 * its Date calibrates TimeCalibrator); any other answer or no answer keeps it for the next flush.
 * Besides flush, an upload starts when bulkSize events wait, or flushCount with flushEnabled.
 *
 * Threading: the caller's thread only builds the event. Storing and uploading run in call order on
 * one worker thread (Room refuses the main thread); flush() returns that work's Future, whose get()
 * waits for the upload and gives the number of events the server accepted. Events tracked before
 * start are dropped: there is no database to keep them in yet.
 */
class TrackerEngine internal constructor() {

    /** A daemon: analytics never keeps the process alive. */
    private val worker = Executors.newSingleThreadExecutor { Thread(it, TAG).apply { isDaemon = true } }
    @Volatile
    private var config: DataTowerConfig? = null
    @Volatile
    private var database: XoxAnalyticsDB? = null
    @Volatile
    private var prefs: SharedPreferences? = null
    @Volatile
    private var dataTowerId = ""
    @Volatile
    private var dataTowerIdListener: OnDataTowerIdListener? = null
    @Volatile
    private var accountId: String? = null
    @Volatile
    private var profileId: String? = null
    private val superProperties = JSONObject()

    /** Whether the last start was the first on this install (no id was stored yet). */
    var isFirstLaunch = false
        private set

    internal fun start(context: Context, config: DataTowerConfig) {
        val appContext = context.applicationContext
        this.config = config
        val session = TimingCenter.instance.startSession()
        val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).also { this.prefs = it }
        val storedId = prefs.getString(KEY_DT_ID, null)
        isFirstLaunch = storedId == null
        dataTowerId = storedId ?: SdkInfo.uuid().also { prefs.edit().putString(KEY_DT_ID, it).apply() }
        worker.execute {
            database = XoxAnalyticsDB.getDatabase(appContext)
            database?.sessionDao()?.insert(SessionEntity(session.sessionId(), session.startTime))
        }
        dataTowerIdListener?.onDataTowerIdCompleted(dataTowerId)
    }

    fun track(eventName: String?, once: Boolean, properties: Map<String, Any>?) {
        track(eventName, once, properties?.let { JSONObject(it) })
    }

    /**
     * With [once], an event name is stored only the first time it is tracked on this install.
     */
    fun track(eventName: String?, once: Boolean, properties: JSONObject?) {
        if (eventName.isNullOrEmpty()) return
        val merged = JSONObject()
        config?.commonProperties?.let { putAll(merged, it) }
        synchronized(superProperties) { putAll(merged, superProperties) }
        properties?.let { putAll(merged, it) }
        enqueue(eventName, once, merged)
    }

    fun identify(id: String?) {
        accountId = id
    }

    fun setProfileId(profileId: String?) {
        this.profileId = profileId
    }

    fun setUserProperties(properties: JSONObject?) {
        enqueue("#user_set", false, properties ?: JSONObject())
    }

    /** The same as setUserProperties. */
    fun setProperties(properties: JSONObject?) {
        setUserProperties(properties)
    }

    /** A super property given only by name is a flag: it is sent as true. */
    @Throws(JSONException::class)
    fun setSuperProperty(name: String?) {
        synchronized(superProperties) { superProperties.put(name, true) }
    }

    @Throws(JSONException::class)
    fun unsetSuperProperty(name: String?) {
        synchronized(superProperties) { superProperties.remove(name) }
    }

    fun unsetSuperProperties(vararg names: String) {
        synchronized(superProperties) { names.forEach { superProperties.remove(it) } }
    }

    /** Sets only the names not set yet. */
    fun setSuperPropertiesOnce(properties: JSONObject?) {
        properties ?: return
        synchronized(superProperties) {
            for (key in properties.keys()) {
                if (!superProperties.has(key)) superProperties.put(key, properties.get(key))
            }
        }
    }

    fun setSuperProperties(properties: JSONObject?) {
        properties ?: return
        synchronized(superProperties) { putAll(superProperties, properties) }
    }

    /** The listener gets this install's id now if the engine has started, else at start. */
    fun setDataTowerIdListener(listener: OnDataTowerIdListener) {
        dataTowerIdListener = listener
        if (dataTowerId.isNotEmpty()) listener.onDataTowerIdCompleted(dataTowerId)
    }

    fun flush(): Future<Int> = worker.submit<Int> { upload() }

    /** Starts timing [eventName]; a second start restarts it. */
    fun start(eventName: String) {
        EventTimerRegistry.getInstance().startTimer(eventName, EventTimer(SystemClock.elapsedRealtime()))
    }

    fun pause(eventName: String) {
        EventTimerRegistry.getInstance().updatePauseState(eventName, SystemClock.elapsedRealtime(), true)
    }

    fun resume(eventName: String) {
        EventTimerRegistry.getInstance().updatePauseState(eventName, SystemClock.elapsedRealtime(), false)
    }

    /**
     * Tracks [eventName] with [properties] plus "#duration", the timed ms without pauses (left out
     * when no timer was started).
     */
    fun end(eventName: String, properties: JSONObject) {
        val registry = EventTimerRegistry.getInstance()
        registry.endTimer(eventName, SystemClock.elapsedRealtime())
        val timed = JSONObject()
        putAll(timed, properties)
        registry.takeTimer(eventName)?.let { timed.put("#duration", it.duration()) }
        track(eventName, false, timed)
    }

    private fun enqueue(eventName: String, once: Boolean, properties: JSONObject) {
        val sessionId = TimingCenter.instance.current().sessionId()
        val event = JSONObject()
            .put("#event_name", eventName)
            .put("#event_time", System.currentTimeMillis())
            .put("#stid", sessionId)
            .put("#dt_id", dataTowerId)
            .put("#app_id", config?.appId ?: "")
            .put("#channel", config?.getChannel() ?: "")
            .put("#acid", accountId)
            .put("#profile_id", profileId)
            .put("properties", properties)
        worker.execute {
            val dao = database?.eventDao()
            if (dao == null) {
                LogUtils.d(TAG, "not started, $eventName dropped")
                return@execute
            }
            if (once && !markOnce(eventName)) return@execute
            dao.insert(EventEntity(0, eventName, sessionId, event.toString()))
            val config = config ?: return@execute
            if (dao.count() >= if (config.flushEnabled) config.flushCount else config.bulkSize) upload()
        }
    }

    /** True the first time [eventName] is marked on this install. */
    private fun markOnce(eventName: String): Boolean {
        val prefs = prefs ?: return false
        if (prefs.getBoolean(KEY_ONCE + eventName, false)) return false
        prefs.edit().putBoolean(KEY_ONCE + eventName, true).apply()
        return true
    }

    private fun upload(): Int {
        val dao = database?.eventDao() ?: return 0
        val config = config ?: return 0
        var accepted = 0
        while (true) {
            val batch = dao.oldest(config.bulkSize)
            if (batch.isEmpty()) break
            val body = JSONArray()
            batch.forEach { body.put(JSONObject(it.data)) }
            val serverTime = post(config.serverUrl + UPLOAD_PATH, body.toString()) ?: break
            dao.delete(batch.map { it.id })
            accepted += batch.size
            if (serverTime != 0L) {
                TimeCalibrator.getInstance().calibrate(serverTime, TimingCenter.instance.current().sessionId())
            }
        }
        return accepted
    }

    /** The server's Date (0 without one) when it answered 2xx, else null. */
    private fun post(url: String, body: String): Long? {
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            if (connection.responseCode in 200..299) connection.date else null
        } catch (e: IOException) {
            LogUtils.d(TAG, "upload failed: ${e.message}")
            null
        } finally {
            connection.disconnect()
        }
    }

    private fun putAll(target: JSONObject, source: JSONObject) {
        for (key in source.keys()) target.put(key, source.get(key))
    }

    companion object {
        private const val TAG = "DataTower"
        private const val PREFS_NAME = "xox_analytics"
        private const val KEY_DT_ID = "dt_id"
        private const val KEY_ONCE = "once_"
        const val UPLOAD_PATH = "/upload"
    }
}
