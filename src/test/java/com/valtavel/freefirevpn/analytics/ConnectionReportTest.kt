/*
 * Drives a full VPN session through the main screen and checks what reaches the analytics
 * collector and Firebase. The test waits for the server refresh, taps connect, answers the consent
 * request, lets the main looper run two seconds while connected, and then disconnects. Only after
 * that does it flush and read the uploaded events, so every assertion sees the whole session. The
 * trace id read from connection_start is the key that ties the later success and disconnect
 * reports, in both sinks, to the same session.
 */
package com.valtavel.freefirevpn.analytics

import com.valtavel.freefirevpn.waitFor
import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import com.valtavel.freefirevpn.vm.proxy.ProxyViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import stubs.host.Host
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConnectionReportTest : HostedTest() {

    /** Server refresh, consent, connect and disconnect are reported, the session's reports under one trace id with its duration. */
    @Test
    fun connectAndDisconnectShareOneTraceId() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "vpn-user")
        Host.attachLinkService(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Connect is tapped only once servers_refresh_finish has been logged to Firebase, so the
        // refresh start and finish asserted below are reported before the session begins.
        waitFor { firebase().any { it.name == "servers_refresh_finish" } }
        activity.findViewById<View>(R.id.fl_connect).performClick()
        // With the shadow's default prepare result, the tap starts the consent activity for a
        // result. That request is taken from the shadow so its intent can be answered.
        val consent = shadowOf(activity).nextStartedActivityForResult
        // Clearing the prepare result before answering makes any later prepare call report the
        // permission as already granted, so the connect does not ask again.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null)
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fl_container) is ConnectedFragment }
        // Two seconds of main-looper time pass while connected, which is what lets duration_time
        // below be at least 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.disConnectProxy()
        // Disconnect is complete once ProxyViewModel.mProxyConfig is null again, and the events
        // are read only after that.
        waitFor { ProxyViewModel.mProxyConfig == null }

        val events = uploaded()
        fun one(name: String) = events.single { it.name == name }
        assertEquals(listOf("cold_start", "success"), listOf(one("servers_refresh_start").str("source"), one("servers_refresh_finish").str("result")))
        // request_permission is reported twice, with error_code 0 and then 1, in upload order.
        assertEquals(listOf("0", "1"), events.filter { it.name == "request_permission" }.map { it.str("error_code") })
        val trace = one("connection_start").str("trace_id")!!
        assertTrue(trace.isNotEmpty())
        assertEquals("127.0.0.1", one("connection_success").str("ip_address"))
        listOf("connection_success", "connection_disconnected").forEach { assertEquals(trace, one(it).str("trace_id")) }
        assertTrue(one("connection_disconnected").str("duration_time")!!.toLong() >= 2)
        // Firebase gets its own connection_disconnected event, and its trace_id and duration_time
        // must equal the collector's strings exactly.
        val fb = firebase().single { it.name == "connection_disconnected" }.params!!
        assertEquals(listOf(trace, one("connection_disconnected").str("duration_time")), listOf(fb.getString("trace_id"), fb.getString("duration_time")))
    }
}
