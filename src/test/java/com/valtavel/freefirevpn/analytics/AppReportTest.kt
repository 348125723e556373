/*
 * Checks the app's own reports for three cases: a failed purchase from VipActivity, a probe of a
 * server that does not answer before connecting, and an upload kept after the collector refuses
 * it. Each test reads the collector through uploaded() and Firebase through firebase() and
 * compares what both received.
 */
package com.valtavel.freefirevpn.analytics

import com.valtavel.freefirevpn.waitFor
import android.view.View
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.bean.LinkConfig
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.util.DataReportUtil
import com.valtavel.freefirevpn.util.GoogleBillingUtil
import com.valtavel.freefirevpn.vm.proxy.ProxyAction
import com.valtavel.freefirevpn.vm.proxy.ProxyViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.host.Host
import tracker.TrackerHub
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class AppReportTest : HostedTest() {

    /** A purchase the store answers unpaid reports commit, query and fail to both sides; the loading closes, the user sees the error and stays free. */
    @Test
    fun failedPurchaseReportsItsFunnel() {
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        // The upgrade is clicked only after the yearly price shows, since the product must be
        // known before it can be bought.
        waitFor { activity.findViewById<android.widget.TextView>(R.id.year_price).text.contains("/Year") }
        activity.findViewById<View>(R.id.tv_upgrade).performClick()
        waitFor { firebase().any { it.name == "ias_pay_fail" } }

        val names = listOf("ias_pay_commit", "ias_query", "ias_pay_fail")
        val sent = uploaded().filter { it.name in names }
        assertEquals(names, sent.map { it.name })
        // Commit has no error code, while query and fail carry 0 and 1 in that order.
        assertEquals(listOf(null, "0", "1"), sent.map { it.str("error_code") })
        assertEquals(names, firebase().filter { it.name in names }.map { it.name })
        // The user sees the pay_user_cancel text as the latest toast.
        assertEquals(activity.getString(R.string.pay_user_cancel), ShadowToast.getTextOfLatestToast())
        // The latest dialog, the loading one, must be closed, the user must not be VIP, and the
        // page must stay open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing || GoogleBillingUtil.isVip() || activity.isFinishing)
    }

    /** A server that does not answer the probe is reported as testing_fail, then the connect fails with 3007. */
    @Test
    fun failedProbeReportsTestingFail() {
        Host.attachLinkService(RuntimeEnvironment.getApplication())
        // Port 0 binds a free port, and closing the socket leaves nothing listening there for the
        // probe.
        val closed = ServerSocket(0).use { it.localPort }
        ProxyViewModel.sendAction(ProxyAction.ConnectProxy(listOf(LinkConfig("127.0.0.1", listOf(closed), "pw-123456", "aes-256-gcm"))))
        waitFor { firebase().any { it.name == "connection_fail" } }

        val events = uploaded()
        val probe = events.single { it.name == "testing_fail" }
        assertEquals(listOf("3007", "127.0.0.1"), listOf(probe.str("error_code"), probe.str("ip_address")))
        // The error message names the host together with its isOpenVpn=false result.
        assertTrue(probe.str("error_msg")!!.contains("127.0.0.1 isOpenVpn=false"))
        val fail = events.single { it.name == "connection_fail" }
        // The connection failure carries the same 3007 code and the trace_id of connection_start,
        // which ties the two reports together.
        assertEquals(listOf("3007", events.single { it.name == "connection_start" }.str("trace_id")), listOf(fail.str("error_code"), fail.str("trace_id")))
        assertEquals("3007", firebase().single { it.name == "testing_fail" }.params!!.getString("error_code"))
    }

    /** An upload the collector refuses stays stored and goes out, once, with the next flush. */
    @Test
    fun refusedUploadIsSentOnTheNextFlush() {
        val engine = TrackerHub.instance.engine()
        Host.collector().setRefusing(true)
        DataReportUtil.reportPayQuery(6, "kept")
        // While the collector refuses, flush reports 0 sent and the event has not been received.
        assertEquals(0, engine.flush().get())
        assertTrue(Host.collector().events("ias_query").none { it.str("error_msg") == "kept" })
        Host.collector().setRefusing(false)
        // Once the collector accepts again, the next flush sends the stored event, possibly along
        // with others.
        assertTrue(engine.flush().get() >= 1)
        engine.flush().get()
        // The further flush above sends nothing new, so the event was received exactly once.
        assertEquals(1, Host.collector().events("ias_query").count { it.str("error_msg") == "kept" })
    }
}
