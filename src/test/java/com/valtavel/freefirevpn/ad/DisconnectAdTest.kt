/*
 * Connects and disconnects twice through MainActivity, first with every ad load failing and then
 * with loads working, and each time checks a single full disconnect. A ProxyViewModel subscriber
 * records how many interstitial closes had been reported at each DISCONNECT state. That count
 * shows whether the disconnect waited for the ad.
 */
package com.valtavel.freefirevpn.ad

import com.valtavel.freefirevpn.runLooper
import android.app.NotificationManager
import android.view.View
import androidx.core.view.isVisible
import com.alsazo.ad.AdType
import com.google.android.gms.ads.MobileAds
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import com.valtavel.freefirevpn.ui.activity.main.disconnect.DisconnectFragment
import com.valtavel.freefirevpn.vm.proxy.ProxyState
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

@RunWith(RobolectricTestRunner::class)
class DisconnectAdTest : HostedTest() {

    /** Confirming a disconnect disconnects once (DisconnectFragment returns, the notification goes, the service stops): at once when no ad loads, else after the interstitial's dismiss. */
    @Test
    fun disconnectOnceWithoutAdAndAfterAdDismiss() {
        AdHost.device()
        val service = Host.attachLinkService(AdHost.app)
        // A null prepare result means VPN permission is already granted, so connecting opens no
        // consent screen.
        ShadowVpnService.setPrepareResult(null)
        MobileAds.testSetLoadFails(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // For each disconnect: the interstitials closed by then.
        val disconnects = mutableListOf<Int>()
        ProxyViewModel.subscribeState {
            // States with isRegister set are skipped, so only disconnects that follow a confirmed
            // disconnect are counted.
            if (it is ProxyState.DISCONNECT && !it.isRegister) disconnects += AdHost.events("ad_close", AdType.INTERSTITIAL).size
        }
        fun screen() = main.supportFragmentManager.findFragmentById(R.id.fl_container)
        fun notification() = shadowOf(AdHost.app.getSystemService(NotificationManager::class.java)).getNotification(1)
        fun connectThenDisconnect() {
            disconnects.clear()
            main.connectProxy()
            assertTrue(runLooper(10000) { screen() is ConnectedFragment })
            // The started link service is delivered by hand so that it runs and posts its
            // notification with id 1.
            Host.deliverStartedServices(AdHost.app, service)
            assertTrue(runLooper(1000) { notification() != null })
            main.findViewById<View>(R.id.iv_disconnect).performClick()
            // The disconnect dialog is confirmed through its tv_ok view.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
            assertTrue(runLooper(5000) { screen() is DisconnectFragment })
            // An extra second lets the service stop and the notification go after the fragment
            // swap.
            runLooper(1000)
            assertTrue(notification() == null && shadowOf(service).isStoppedBySelf && main.findViewById<View>(R.id.fl_connect).isVisible)
        }

        connectThenDisconnect()
        // With loads failing there is no ad, so the disconnect comes before any interstitial
        // close.
        assertEquals(listOf(0), disconnects)
        MobileAds.testSetLoadFails(false)
        connectThenDisconnect()
        // With loads working, the interstitial was shown and closed before the disconnect, giving
        // one close at that point.
        assertEquals(listOf(1), disconnects)
    }
}
