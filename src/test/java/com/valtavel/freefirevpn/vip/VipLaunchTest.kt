/*
 * Checks what a user without a purchase sees, with VipSteps doing the launch and reading the
 * screens: the splash shows one interstitial, the badge and the drawer read as not VIP, and the
 * drawer's no-VIP item opens VipActivity with the catalogue's prices. A second test makes the
 * badge's fragment view anew and checks that the badge text is set again.
 */
package com.valtavel.freefirevpn.vip

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.util.GoogleBillingUtil
import com.valtavel.freefirevpn.vip.VipSteps.badge
import com.valtavel.freefirevpn.vip.VipSteps.drawerShowsVip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipLaunchTest : HostedTest() {

    /** Without a purchase the splash goes on to its ad, no VIP badge shows, and VipActivity shows the catalogue's prices. */
    @Test
    fun launchAsNonVipShowsPrices() {
        // Counted before the launch, so the check below measures only the one interstitial that
        // this launch's splash adds to the logged events.
        val shows = VipSteps.interstitialShows()
        val main = VipSteps.launch()
        assertFalse(GoogleBillingUtil.isVip())
        assertEquals(shows + 1, VipSteps.interstitialShows())
        assertEquals("Get VIP", badge(main.get()))
        assertFalse(drawerShowsVip(main.get()))
        main.get().findViewById<View>(R.id.menuLayout).findViewById<View>(R.id.ll_no_vip).performClick()
        val vip = VipSteps.next(main.get(), VipActivity::class.java).get()
        // Runs the main looper's pending work so the price texts are set before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$4.99/Month", vip.findViewById<TextView>(R.id.month_price).text.toString())
        assertEquals("$29.99/Year", vip.findViewById<TextView>(R.id.year_price).text.toString())
    }

    /** The badge shows again when the fragment's view is made anew while the fragment stays (detach and attach). */
    @Test
    fun badgeShowsAfterFragmentViewIsRecreated() {
        // Built without VipSteps.launch, so the splash that MainActivity starts is never run.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = main.supportFragmentManager
        val fragment = fragments.findFragmentById(R.id.fl_container)!!
        // commitNow runs each transaction at once, so the fragment's view is destroyed and made
        // anew before the badge is read.
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        assertEquals("Get VIP", badge(main))
    }
}
