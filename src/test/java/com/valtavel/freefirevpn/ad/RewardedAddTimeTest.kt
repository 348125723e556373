package com.valtavel.freefirevpn.ad

import com.valtavel.freefirevpn.runLooper
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alsazo.ad.AdType
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import com.valtavel.freefirevpn.ui.dialog.LoseTimeDialog
import com.valtavel.freefirevpn.vm.proxy.ProxyEvent
import com.valtavel.freefirevpn.vm.proxy.ProxyViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import stubs.host.Host
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardedAddTimeTest : HostedTest() {

    /** At the free-time reminder, Add Time plays the rewarded ad; its reward adds the time before the ad closes. */
    @Test
    fun rewardAddsTimeBeforeDismiss() {
        AdHost.device()
        val service = Host.attachLinkService(AdHost.app)
        ShadowVpnService.setPrepareResult(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val closedAtReward = mutableListOf<Int>()
        ProxyViewModel.subscribeEvent {
            if (it is ProxyEvent.AddTimeEvent) closedAtReward += AdHost.events("ad_close", AdType.REWARDED).size
        }
        main.connectProxy()
        assertTrue(runLooper(10000) { main.supportFragmentManager.findFragmentById(R.id.fl_container) is ConnectedFragment })
        Host.deliverStartedServices(AdHost.app, service)
        // The 600 s of free time run down to the 300 s reminder.
        repeat(400) { if (ShadowDialog.getLatestDialog() !is LoseTimeDialog) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val dialog = ShadowDialog.getLatestDialog() as LoseTimeDialog
        dialog.findViewById<View>(R.id.tv_add_time)!!.performClick()
        assertTrue(runLooper(5000) { AdHost.events("ad_close", AdType.REWARDED).isNotEmpty() })
        assertEquals(listOf(0), closedAtReward)
        val (h, m, s) = main.findViewById<TextView>(R.id.tv_time).text.split(":").map { it.toLong() }
        assertTrue(h * 3600 + m * 60 + s > 600)
    }
}
