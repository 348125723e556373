/*
 * Base class for the ad-info plugin tests. Before each test it starts AdManager2 with a model
 * built from the given status and registers a listener that records each show and click call in
 * calls. send builds a broadcast on the model's action, fills the keys the model names, lets the
 * caller add or override extras, and sends it. idle then runs the main looper so the receiver's
 * work is done before a test asserts on calls and on AdEventReporter's reports.
 */
package com.valtavel.freefirevpn.plugin

import android.content.Intent
import android.os.Looper
import com.dorvalor.plugin.ad.report.AdEventReporter
import com.dorvalor.plugin.api.DorvalorConfig
import com.dorvalor.plugin.api.DorvalorInfoListener
import com.dorvalor.plugin.config.AdManager2
import com.dorvalor.plugin.config.AdModel
import com.valtavel.freefirevpn.HostedTest
import org.json.JSONObject
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Base of the plugin tests: starts the plugin with a model of this status and records the listener calls. */
abstract class AdInfoBroadcasts(private val status: Int) : HostedTest() {
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val calls = mutableListOf<String>()
    protected val reports get() = AdEventReporter.getInstance().reports

    @Before
    fun startPlugin() {
        // The JSON ties the receiver to the plugin.AD_INFO action, with k1 to k6 as the extra
        // keys, kt as the key of the ad type and setting id 7; status is the subclass's value.
        AdManager2.getInstance(app).start(AdModel(JSONObject(
            """{"status":$status,"actions":["plugin.AD_INFO"],"extra_keys":["k1","k2","k3","k4","k5","k6"],"type_key":"kt","setting_id":7}""")))
        DorvalorConfig.setDorvalorInfoListener(object : DorvalorInfoListener {
            // Show and click calls are each recorded as one string, so tests can compare their
            // order and info text directly.
            override fun dorvalorInfoOnShow(info: String) { calls += "show $info" }
            override fun dorvalorInfoOnClick(info: String) { calls += "click $info" }
        })
    }

    protected fun send(type: Int, vararg extras: Pair<String, String>) {
        // kt carries the type, and k2 holds a raw event whose ad_id is raw, which the reports
        // replace with the k4 value ad-1; k3 is left unset.
        val intent = Intent("plugin.AD_INFO").putExtra("kt", type).putExtra("k1", """{"p":1}""")
            .putExtra("k2", """{"type":$type,"ad_id":"raw","r":"x"}""").putExtra("k4", "ad-1")
            .putExtra("k5", "five").putExtra("k6", "six").putExtra("extra_info", "info")
        // Extras are put last, so a pair with an existing key replaces the default value.
        extras.forEach { intent.putExtra(it.first, it.second) }
        app.sendBroadcast(intent)
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
