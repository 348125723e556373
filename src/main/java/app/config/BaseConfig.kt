package app.config

import android.content.Context
import android.util.Log
import org.json.JSONObject

/**
 * The SDK settings DataTowerConfig's setters fill and the engine reads. Defaults are the values
 * DataTowerConfig's setters never go below.
 */
open class BaseConfig {

  private lateinit var context: Context

  var appId: String = ""
  var serverUrl: String = ""
    private set
  /** The channel ST/ArgChecker give; getChannel returns it unless a stored one was loaded. */
  var defaultChannel: String = ""
    private set
  var logLevel: Int = Log.VERBOSE

  /** With flushEnabled, the engine uploads as soon as flushCount events wait. */
  var flushEnabled: Boolean = false
  var flushCount: Int = 2
  /** Most events one upload carries; this many waiting events also start an upload. */
  var bulkSize: Int = 50

  var commonProperties: JSONObject? = null
  var maxStorage: Long = 16 * 1024 * 1024L
  var installSource: String? = null
  var heartbeatEnabled: Boolean = false
  var autoTrack: Boolean = false
  var queueSize: Int = 5000
  var flushInterval: Int = 0

  fun attach(context: Context) {
    this.context = context
  }

  fun getContext(): Context = context

  fun applyChannel(channel: String) {
    defaultChannel = channel
  }

  fun applyServerUrl(serverUrl: String) {
    this.serverUrl = serverUrl
  }
}
