/*
 * Takes a JSON array of queued event records, fills in a missing session id, rebases each event's
 * #event_time using TimeCalibrator readings and passes the resulting array string to a callback.
 * Each element goes through fillMissingStid and then correctEvent, and a null from either drops
 * that element. A record that has both time_calibrated and body is unwrapped to its body. A record
 * that also has time_device and time_session_id goes to correctWithDeviceTime, which decides from
 * session and elapsed-time checks whether to apply the calibration offset.
 */
package app.timing

import android.os.SystemClock
import time.TimeCalibrator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EventTimeCorrector private constructor() {

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventTimeCorrector() }

    fun getInstance(): EventTimeCorrector {
            return instanceLazy.value
        }
    }


    fun correctEventInfoArray(
        data: String,
        correctFinish: (String) -> Unit
    ) {
        try {
            val inputArray = JSONArray(data)
            val eventCount = inputArray.length()
            // An empty array reports an empty string, not "[]".
            if (eventCount == 0) {
                correctFinish("")
                return
            }

            val outputArray = JSONArray()
            var index = 0
            while (index < eventCount) {
                // An element that is not an object throws JSONException, which discards the whole
                // batch and reports "".
                val eventJson = inputArray.getJSONObject(index)
                // Events that cannot be completed or corrected are left out
                if (eventJson != null) {
                    val message = fillMissingStid(eventJson)
                    if (message != null) {
                        val correctedEvent = correctEvent(message)
                        if (correctedEvent != null) {
                            outputArray.put(correctedEvent)
                        }
                    }
                }
                ++index
            }
            correctFinish(outputArray.toString())
        } catch (e: JSONException) {
            correctFinish("")
        }
    }

    private fun fillMissingStid(event: JSONObject): JSONObject? {
        try {
            val sessionId = SessionTracker.getInstance().sessionId
            // With no current session, every event in the batch is dropped.
            if (sessionId.isEmpty()) {
                return null
            }
            val messageBody = if (isBodyWrapped(event)) {
                event.optJSONObject("body")
            } else event
            if (messageBody != null) {
                val currentStid = messageBody.optString("#stid")
                if (currentStid.isEmpty()) {
                    messageBody.put("#stid", sessionId)
                }
                // Returns the wrapper rather than the body, so correctEvent still sees the time
                // fields.
                return event
            }
            return null
        } catch (e: JSONException) {
            return null
        }
    }

    private fun correctEvent(event: JSONObject): JSONObject? {
        try {
            if (hasFullTimeInfo(event)) {
                return correctWithDeviceTime(event)
            }
            // A record without the wrapper passes through with its time unchanged.
            return if (!isBodyWrapped(event)) {
                event
            } else correctBodyTime(event)
        } catch (e: JSONException) {
            return null
        }
    }

    private fun isBodyWrapped(event: JSONObject): Boolean {
        return event.has("time_calibrated") && event.has("body")
    }

    private fun hasFullTimeInfo(event: JSONObject): Boolean {
        return event.has("time_calibrated")
                && event.has("body")
                && event.has("time_device")
                && event.has("time_session_id")
    }

    private fun correctWithDeviceTime(event: JSONObject): JSONObject? {
        val deviceTime = event.optLong("time_device", 0L)
        val sessionId = event.optString("time_session_id")
        if (deviceTime == 0L
                || sessionId == null
                || sessionId.isEmpty()
        ) {
            return null
        }
        val body =
                event.optJSONObject("body")
        if (body == null) {
            return null
        }
        val eventTime = body.optLong("#event_time", 0L)
        // Already calibrated: the body is kept with its stored time, or 0 if that time is absent.
        if (event.optBoolean("time_calibrated")) {
            body.put("#event_time", eventTime)
            return body
        }
        val instance = TimeCalibrator.getInstance()
        val currentDeviceTime = instance.getDeviceTime()
        val currentServerTime = instance.getServerTime()
        val deltaFromEvent = currentServerTime - eventTime
        // Zero readings mean no calibration is available, so the event is dropped.
        if (currentDeviceTime == 0L || currentServerTime == 0L) {
            return null
        }
        // Same session as the calibration: rebase directly. With eventTime 1000500, server 1000000
        // and device 2000000, the new time is 2000500.
        if (sessionId == instance.getCalibrationSessionId()) {
            body.put(
                    "#event_time",
                    eventTime - currentServerTime + currentDeviceTime
            )
            return body
        }
        // deltaFromEvent is the current server time minus the event time, and localDelta is the
        // current local time minus the recorded device time; both measure time elapsed since the
        // event.
        val localDelta =
                instance.getLocalTime() - deviceTime
        var correctedTime = deviceTime
        // Events from another session are only rebased when both deltas agree in sign and lie within five minutes
        if (instance.isCalibrated()) {
            // With deltas of 60000 and 61000, the product is positive and the gap of 1000 is under
            // 300000, so the event is rebased. With a localDelta of -5000, the event keeps its
            // recorded device time.
            val sameDirection = deltaFromEvent * localDelta > 0L
            val diff =
                    Math.abs(deltaFromEvent - localDelta)
            if (sameDirection && diff < 300000L) {
                correctedTime = eventTime - currentServerTime + currentDeviceTime
                body.put("#event_time", correctedTime)
                return body
            }
            // Calibrated but the deltas disagree: the recorded device time is used, without
            // marking it untrusted.
            body.put("#event_time", correctedTime)
            return body
        }
        // Same test on the uncalibrated path, but a failure here also sets time_trusted to false
        // in properties.
        val validDelta = deltaFromEvent * localDelta > 0L
        val diffFromEvent = Math.abs(deltaFromEvent - localDelta)
        if (validDelta && diffFromEvent < 300000L) {
            correctedTime = eventTime - currentServerTime + currentDeviceTime
            body.put("#event_time", correctedTime)
            return body
        }
        val props = body.optJSONObject("properties")
        if (props != null) {
            props.put("time_trusted", false)
        }
        body.put("#event_time", correctedTime)
        return body
    }

    private fun correctBodyTime(event: JSONObject): JSONObject? {
        val body =
                event.optJSONObject("body")
        if (body == null) {
            return null
        }
        // A missing #event_time defaults to SystemClock.elapsedRealtime(), in milliseconds since
        // boot.
        val eventTime =
                body.optLong("#event_time", SystemClock.elapsedRealtime())
        return if (event.optBoolean("time_calibrated")) {
            body.put("#event_time", eventTime)
            body
        } else {
            val instance = TimeCalibrator.getInstance()
            val currentDeviceTime = instance.getDeviceTime()
            val currentServerTime = instance.getServerTime()
            // As in correctWithDeviceTime, zero readings drop the event.
            if (currentDeviceTime == 0L || currentServerTime == 0L) {
                null
            } else {
                body.put(
                        "#event_time",
                        eventTime - currentServerTime + currentDeviceTime
                )
                body
            }
        }
    }
}
