/*
 * Exercises the server screen opened from the main screen: its two tabs, a free choice that the
 * next connect uses, and a VIP choice refused to a non-VIP user. It also covers the empty list
 * shown when the backend is down and event delivery to a newly subscribed screen. openServerScreen
 * taps the server button, takes the ServerActivity request from the shadow and builds that
 * activity with its intent. rows forces a layout so the list's children exist, and names reads
 * their region names. The chosen server travels back by handing ServerActivity's result to
 * MainActivity.
 */
package com.valtavel.freefirevpn.net

import com.valtavel.freefirevpn.waitFor
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.ServerActivity
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import com.valtavel.freefirevpn.vm.user.UserEvent
import com.valtavel.freefirevpn.vm.user.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class ServerChoiceTest : HostedTest() {

    /**
     * measure and layout are called directly so the RecyclerView has bound its rows when they are
     * read. The 1080 by 4000 frame gives room for the rows read here, and only attached children
     * are returned.
     */
    private fun rows(server: Activity): List<View> {
        val list = server.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names(server: Activity) = rows(server).map { it.findViewById<TextView>(R.id.tv_region_name).text.toString() }

    /** Opens the server screen from the main screen as the user does and returns it with its request. */
    private fun openServerScreen(main: MainActivity): Pair<ServerActivity, org.robolectric.shadows.ShadowActivity.IntentForResult> {
        main.findViewById<View>(R.id.ll_choose_server).performClick()
        // Other activities the main screen started are skipped. If no ServerActivity was started,
        // the sequence ends at null and first throws.
        val request = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == ServerActivity::class.java.name }
        // The request is returned too, because its intent is needed to hand the server screen's
        // result back to MainActivity.
        return Robolectric.buildActivity(ServerActivity::class.java, request.intent).setup().get() to request
    }

    /** Both tabs list the backend's groups; the tapped free group is the server of the next connect. */
    @Test
    fun chosenServerIsUsedByNextConnect() {
        val app = RuntimeEnvironment.getApplication()
        Host.attachLinkService(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (server, request) = openServerScreen(main)
        // Tab 0 must show Auto followed by the backend's groups in order, and its first row
        // carries the smart_connect label.
        waitFor { names(server) == listOf("Auto", "New York", "London", "Frankfurt") }
        assertEquals(app.getString(R.string.smart_connect), rows(server)[0].findViewById<TextView>(R.id.tv_region).text)
        val tabs = server.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(1)!!.select()
        assertEquals(listOf("Auto", "Tokyo", "Singapore", "Los Angeles"), names(server))
        tabs.getTabAt(0)!!.select()
        // Row 3 of tab 0 is Frankfurt; tapping this free group finishes the screen with a result.
        rows(server)[3].performClick()
        assertTrue(server.isFinishing)
        // Passing the server screen's result code and intent to MainActivity plays the return from
        // ServerActivity.
        shadowOf(main).receiveResult(request.intent, shadowOf(server).resultCode, shadowOf(server).resultIntent)

        // A null prepare result means no consent screen, so this tap connects directly.
        ShadowVpnService.setPrepareResult(null)
        main.findViewById<View>(R.id.fl_connect).performClick()
        waitFor { main.supportFragmentManager.findFragmentById(R.id.fl_container) is ConnectedFragment }
        // The connected screen's server name is read only after pending main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle()
        // The shown name joins a country to the chosen group, Frankfurt.
        assertEquals("Germany - Frankfurt", main.findViewById<TextView>(R.id.tvServerName).text.toString())
    }

    /** A non-VIP tap on a VIP group opens VipActivity; with the backend down the list is empty. */
    @Test
    fun vipGroupNeedsVipAndBackendDownGivesEmptyList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (server, _) = openServerScreen(main)
        server.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor { names(server).contains("Tokyo") }
        // Row 1 of tab 1 is Tokyo. For a non-VIP user the tap starts VipActivity and the server
        // screen stays open.
        rows(server)[1].performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(server).nextStartedActivity.component!!.className)
        assertFalse(server.isFinishing)

        // The down switch stays set until it is reset, so finally turns the backend back on even
        // when an assertion in between fails.
        Host.backend().setDown(true)
        try {
            val from = Host.backend().requests.size
            val (down, _) = openServerScreen(main)
            // The wait needs four /getlist requests after from while the backend is down, and
            // still no rows; the screen must stay open on the empty list.
            waitFor { Host.backend().requests.drop(from).count { it.path == "/getlist" } == 4 && rows(down).isEmpty() }
            assertFalse(down.isFinishing)
        } finally {
            Host.backend().setDown(false)
        }
    }

    /** A screen that subscribes anew (as after a configuration change) gets the later lists only, not the last one again. */
    @Test
    fun resubscribedScreenGetsNoRepeatedList() {
        // A bare AppCompatActivity serves only as the lifecycle owner for subscribeEvent.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This event is sent before any subscription, so it must not be replayed to the new
        // subscriber.
        UserViewModel.sendEvent(UserEvent.RefreshSettingEvent(emptyList()))
        val got = mutableListOf<UserEvent>()
        UserViewModel.subscribeEvent(screen) { got.add(it) }
        val later = UserEvent.RefreshSettingEvent(null)
        UserViewModel.sendEvent(later)
        // got holds only later, which shows the earlier RefreshSettingEvent was not delivered
        // again.
        assertEquals(listOf(later), got)
    }
}
