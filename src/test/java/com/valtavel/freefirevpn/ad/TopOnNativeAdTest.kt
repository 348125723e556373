/*
 * Covers the TopOn path. With isTopOn turned on in the cached settings, the main screen renders
 * its native ad in native_ad_view. Each TopOn ad type keeps the load made for a newer page even
 * after an older page's load fails.
 */
package com.valtavel.freefirevpn.ad

import com.valtavel.freefirevpn.runLooper
import android.app.Activity
import android.view.ViewGroup
import com.anythink.core.api.ATSDK
import android.widget.TextView
import androidx.core.view.isVisible
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ad.topon.TopOnInterstitialAdImpl
import com.valtavel.freefirevpn.ad.topon.TopOnNativeAdImpl
import com.valtavel.freefirevpn.ad.topon.TopOnRewardedAdImpl
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.util.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.host.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TopOnNativeAdTest : HostedTest() {

    /** With isTopOn in the (cached) settings, the native headline renders through TopOn into native_ad_view. */
    @Test
    fun topOnNativeHeadlineOnMainScreen() {
        AdHost.device()
        val settings = File("stubs/host/data/settings.json").readText().replace("\"isTopOn\": false", "\"isTopOn\": true")
        PreferencesUtil.putValue(PreferencesConstant.AD_CONFIG_BUFFER_KEY, settings)
        // The backend is taken down so the cached settings are the ones loaded, and the finally
        // block restores it.
        Host.backend().setDown(true)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val topOn = main.findViewById<ViewGroup>(R.id.native_ad_view)
            assertTrue(runLooper(10000) { topOn.findViewById<TextView>(R.id.native_ad_title)?.text == "Stand-in ad" })
            // Only the TopOn container shows; adMobView stays hidden.
            assertTrue(topOn.isVisible && !main.findViewById<ViewGroup>(R.id.adMobView).isVisible)
            // No load begins for any _global location, so the global preload seen with AdMob does
            // not run. The double-bang requires every ad_load_begin to carry a location.
            assertFalse(AdHost.locations("ad_load_begin").any { it!!.endsWith("_global") })
        } finally {
            Host.backend().setDown(false)
        }
    }

    /** A load dropped for a new page fails late: the new page's interstitial, rewarded and native loads stay. */
    @Test
    fun droppedLoadLeavesTheNewPagesAdAlone() {
        AdHost.device()
        val (old, new) = List(2) { Robolectric.buildActivity(Activity::class.java).setup().get() }
        val ads = listOf(TopOnInterstitialAdImpl("i", "I_t"), TopOnRewardedAdImpl("r", "R_t"), TopOnNativeAdImpl("n", "N_t"))
        // For each type, the old page's load is set to fail and the new page's load to succeed.
        // The failure answers late, so it must not clear the state of the load prepared for the
        // new page.
        ads.forEach {
            ATSDK.testSetLoadFails(true)
            it.prepareLoad(old)
            ATSDK.testSetLoadFails(false)
            it.prepareLoad(new)
        }
        // Half a second lets both answers arrive on the main looper.
        runLooper(500)
        // isAdComplete for the new page must be true for interstitial, rewarded and native alike.
        assertEquals(listOf(true, true, true), ads.map { it.isAdComplete(new) })
    }
}
