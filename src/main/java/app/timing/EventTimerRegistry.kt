/*
 * Keeps named EventTimer objects in a map, locking on the map so calls can come from different
 * threads. startTimer replaces any timer with the same name, and endTimer leaves the timer stored.
 * takeTimer removes the timer as it returns it, so a second take gives null.
 */
package app.timing

import com.alsazo.analytics.utils.LogUtils

class EventTimerRegistry {

  private val timers = HashMap<String, EventTimer>()

  fun startTimer(eventName: String, eventTimer: EventTimer) {
    synchronized(timers) {
      timers[eventName] = eventTimer
      LogUtils.print(TAG, "$eventName start timer")
    }
  }

  fun discardTimer(eventName: String) {
    synchronized(timers) {
      timers.remove(eventName)
    }
  }

  fun clearTimers() {
    try {
      synchronized(timers) {
        timers.clear()
      }
    } catch (ignored: Exception) {
    }
  }

  fun endTimer(eventName: String, eventTime: Long) {
    synchronized(timers) {
      val timer = timers[eventName]
      timer?.end(eventTime)
      LogUtils.print(TAG, "$eventName end timer")
    }
  }

  fun updatePauseState(eventName: String, eventTime: Long, paused: Boolean) {
    try {
      synchronized(timers) {
        val timer = timers[eventName]
        // setPaused runs only on a real change of state, so a repeated pause or resume is ignored.
        if (timer != null && timer.isPaused != paused) {
          timer.setPaused(paused, eventTime)
          LogUtils.print(TAG, "$eventName update Timer State, isPause :$paused")
        }
      }
    } catch (ignored: Exception) {
    }
  }

  fun takeTimer(eventName: String): EventTimer? {
    synchronized(timers) {
      val timer = timers[eventName]
      timers.remove(eventName)
      return timer
    }
  }

  companion object {
    private const val TAG = "DataTower"
    private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventTimerRegistry() }

    fun getInstance(): EventTimerRegistry {
      return instanceLazy.value
    }
  }
}
