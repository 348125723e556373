/*
 * Holds the SDK's settings in one shared instance whose fluent setters write fields inherited from
 * BaseConfig and return the same object for chaining. Several setters raise values to a floor.
 * init passes the context to attach before loadPreferences reads the context through getContext(),
 * so init comes first. loadPreferences then reads a stored remote flag and channel from a named
 * preferences file. The SDK type and version come from overrides in the common properties, with
 * built-in defaults otherwise.
 */
package app.config

import android.content.Context
import prefs.BoolPreference
import prefs.PrefsLoader
import prefs.StringPreference
import org.json.JSONObject

class DataTowerConfig private constructor() : BaseConfig() {

  private val configUrl = "https://cfg.example/sdk/cfg"

  private var remoteEnabled: Boolean = false
  private var channel: String? = null
  private val configFileName = "datatower.android.config"
  private val prefsLoader = PrefsLoader()
  private var flagPrefs: BoolPreference? = null
  private var channelPrefs: StringPreference? = null
  @Volatile private var loading = false
  @Volatile private var initialized = false

  companion object {
    /**
     * Built once, on the first getInstance call, and safe to reach from several threads.
     */
    private val instanceLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DataTowerConfig() }

    fun getInstance(): DataTowerConfig {
      return instanceLazy.value
    }
  }

  /**
   * flushCount defaults to 2, so setDebugMode resets it to 2 whenever it toggles flushing.
   */
  fun configureFlush(flushEnabled: Boolean, flushCount: Int = 2): DataTowerConfig {
    this.flushEnabled = flushEnabled
    this.flushCount = flushCount
    return this
  }

  fun init(context: Context): DataTowerConfig {
    attach(context)
    return this
  }

  fun setCommonProperties(commonProperties: JSONObject): DataTowerConfig {
    this.commonProperties = commonProperties
    return this
  }

  fun setMaxStorage(bytes: Long): DataTowerConfig {
    // Requests below 16 MiB are raised to it: 1 MiB becomes 16777216 bytes.
    maxStorage = maxOf(16 * 1024 * 1024L, bytes)
    return this
  }

  fun setInstallSource(installSource: String?): DataTowerConfig {
    this.installSource = installSource
    return this
  }

  fun setHeartbeatEnabled(enabled: Boolean): DataTowerConfig {
    heartbeatEnabled = enabled
    return this
  }

  fun setChannel(channel: String): DataTowerConfig {
    applyChannel(channel)
    return this
  }

  fun setAutoTrack(enabled: Boolean): DataTowerConfig {
    autoTrack = enabled
    return this
  }

  fun setBulkSize(size: Int): DataTowerConfig {
    // Floor of 50: a request for 10 gives 50.
    bulkSize = maxOf(50, size)
    return this
  }

  fun setServerUrl(serverUrl: String): DataTowerConfig {
    applyServerUrl(serverUrl)
    return this
  }

  fun setDebugMode(debug: Boolean): DataTowerConfig {
    return configureFlush(debug)
  }

  fun setQueueSize(size: Int): DataTowerConfig {
    // Floor of 5000, the same max pattern as the other limits.
    queueSize = maxOf(5000, size)
    return this
  }

  fun setFlushInterval(interval: Int): DataTowerConfig {
    flushInterval = interval
    return this
  }

  fun getSdkType(): String {
    val properties = commonProperties
    // Checking has first keeps getString from throwing on a missing key.
    if (properties != null && properties.has("#sdk_type")) {
      return properties.getString("#sdk_type")
    }
    return "Android"
  }


  fun getSdkVersion(): String {
    val properties = commonProperties
    if (properties != null && properties.has("#sdk_version_name")) {
      return properties.getString("#sdk_version_name")
    }
    return "2.0.0"
  }

  fun loadPreferences() {
    val preferencesFuture = prefsLoader.load(getContext(), configFileName)
    flagPrefs = BoolPreference(preferencesFuture)
    channelPrefs = StringPreference(preferencesFuture)
    // A missing preference object reads as false.
    remoteEnabled = flagPrefs?.read() ?: false
    val storedChannel = channelPrefs?.read()
    // Falls back to the default channel when none is stored
    channel = if (storedChannel != null && storedChannel.isNotEmpty()) {
      storedChannel
    } else {
      defaultChannel
    }
  }

  fun stop() {
  }

  fun isRemoteEnabled(): Boolean {
    return remoteEnabled
  }

  fun getChannel(): String {
    // Before loadPreferences has run, channel is still null and the default is returned.
    return channel ?: defaultChannel
  }
}
