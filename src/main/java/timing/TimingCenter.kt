package timing

import java.util.UUID

/**
 * Holds the current analytics session. The engine starts a new one each time it is started;
 * before that the session id is empty.
 */
class TimingCenter private constructor() {

    /** One session: its id and when it began (System.currentTimeMillis). */
    class Session(private val id: String, val startTime: Long) {
        fun sessionId(): String = id
    }

    @Volatile
    private var session = Session("", 0L)

    fun current(): Session = session

    fun startSession(): Session {
        return Session(UUID.randomUUID().toString(), System.currentTimeMillis()).also { session = it }
    }

    companion object {
        @JvmField
        val instance = TimingCenter()
    }
}
