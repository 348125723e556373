package app.timing

import timing.TimingCenter

/**
 * The current session id as EventTimeCorrector reads it; TimingCenter holds the session.
 */
class SessionTracker private constructor() {

  /** Empty before the engine has started a session. */
  val sessionId: String
    get() = TimingCenter.instance.current().sessionId()

  companion object {
    private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SessionTracker() }

    fun getInstance(): SessionTracker {
      return instanceLazy.value
    }
  }
}
