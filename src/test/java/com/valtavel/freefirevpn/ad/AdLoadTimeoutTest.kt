/*
 * Checks an interstitial load held past its 20 s window. The page's subscriber sees LOADING then
 * FAIL, and the answer that arrives later adds nothing to that subscriber's list.
 */
package com.valtavel.freefirevpn.ad

import com.valtavel.freefirevpn.runLooper
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.MobileAds
import com.valtavel.freefirevpn.HostedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdLoadTimeoutTest : HostedTest() {

    /** A load not answered within its window posts FAIL once; its late answer posts nothing more. */
    @Test
    fun timeoutPostsFailOnce() {
        AdHost.device()
        // Every load answer is delayed 60 s, well past the 20 s window passed to
        // loadInterstitialAd.
        MobileAds.testSetLoadDelay(60_000)
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val ads = AdManager()
        assertTrue(runLooper(5000) { ads.hasAdConfig() })
        val statuses = mutableListOf<AdLoadStatus>()
        ads.subscribeAdLoadStatusEvent("I_disconnect", page) { statuses += it.status }
        ads.loadInterstitialAd(page, 20_000, "I_disconnect", "unit", page)

        // 21 s of looper time passes the 20 s window but not the 60 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(listOf(AdLoadStatus.LOADING, AdLoadStatus.FAIL), statuses)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // After 60 s more the late answer has arrived and the ad is held, yet the status list
        // still has only two entries.
        assertTrue(ads.checkInterstitialAd("I_disconnect", page))
        assertEquals(listOf(AdLoadStatus.LOADING, AdLoadStatus.FAIL), statuses)
    }
}
