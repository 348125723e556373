/*
 * Checks the splash interstitial and the main screen's native ad by opening the app as the system
 * would. It counts the Firebase events, filtered by name and ad type.
 */
package com.valtavel.freefirevpn.ad

import com.valtavel.freefirevpn.runLooper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.alsazo.ad.AdType
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashAdTest : HostedTest() {

    /**
     * Each test starts with a device id set and no logged events, so the counts start at zero.
     */
    @Before
    fun setUp() = AdHost.device()

    /** Opening the app shows the splash interstitial, and the splash finishes after its dismiss. */
    @Test
    fun splashShowsInterstitialAndFinishesAfterDismiss() {
        val splash = AdHost.open().second.get()
        assertTrue(runLooper(10000) { splash.isFinishing })
        // Exactly one show and one close are expected, because the splash finishes only after the
        // dismiss.
        assertEquals(1, AdHost.events("ad_show", AdType.INTERSTITIAL).size)
        assertEquals(1, AdHost.events("ad_close", AdType.INTERSTITIAL).size)
    }

    /** With AdMob the global ads are preloaded and the native headline shows in adMobView. */
    @Test
    fun adMobNativeHeadlineOnMainScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adMob = main.findViewById<ViewGroup>(R.id.adMobView)
        assertTrue(runLooper(10000) { adMob.findViewById<TextView>(R.id.title)?.text == "Stand-in ad" })
        // The AdMob container is shown and the native_ad_view container is hidden, since the
        // served settings have isTopOn false.
        assertTrue(adMob.isVisible && !main.findViewById<ViewGroup>(R.id.native_ad_view).isVisible)
        // Load-end events for the three _global locations show that the interstitial, native and
        // rewarded ads were preloaded.
        assertTrue(AdHost.locations("ad_load_end").containsAll(listOf("I_global", "N_global", "R_global")))
    }
}
