package app.timing

/**
 * Times one event from its start, leaving out the spans it was paused. Times are
 * SystemClock.elapsedRealtime milliseconds.
 */
class EventTimer(private val startTime: Long) {

  private var pausedSince = 0L
  private var pausedTotal = 0L
  private var endTime = 0L

  var isPaused: Boolean = false
    private set

  fun setPaused(paused: Boolean, time: Long) {
    if (paused) {
      pausedSince = time
    } else {
      pausedTotal += time - pausedSince
    }
    isPaused = paused
  }

  /** Ending while paused closes the pause at the same time. */
  fun end(time: Long) {
    if (isPaused) setPaused(false, time)
    endTime = time
  }

  /** Running time in ms from start to end, once end has been called. */
  fun duration(): Long = endTime - startTime - pausedTotal
}
