package time

import timing.TimingCenter

/**
 * One reading of the server's clock paired with the device clock (System.currentTimeMillis) at
 * the moment it arrived, and the session it arrived in. The engine calibrates from the Date of
 * each accepted upload; EventTimeCorrector moves event times by the difference. All times are 0
 * until the first calibration.
 */
class TimeCalibrator private constructor() {

    @Volatile
    private var serverTime = 0L
    @Volatile
    private var deviceTime = 0L
    @Volatile
    private var calibrationSessionId: String? = null

    fun calibrate(serverTime: Long, sessionId: String) {
        synchronized(this) {
            this.serverTime = serverTime
            deviceTime = System.currentTimeMillis()
            calibrationSessionId = sessionId
        }
    }

    fun getServerTime(): Long = serverTime

    fun getDeviceTime(): Long = deviceTime

    fun getCalibrationSessionId(): String? = calibrationSessionId

    /** The device clock now. */
    fun getLocalTime(): Long = System.currentTimeMillis()

    /**
     * Whether the current session has calibrated. A reading from an earlier session is still used,
     * but events it corrects may be marked untrusted (EventTimeCorrector).
     */
    fun isCalibrated(): Boolean = serverTime != 0L && calibrationSessionId == TimingCenter.instance.current().sessionId()

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TimeCalibrator() }

        @JvmStatic
        fun getInstance(): TimeCalibrator {
            return instanceLazy.value
        }
    }
}
