package com.valtavel.freefirevpn.vip

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.ui.dialog.LoadingDialog
import com.valtavel.freefirevpn.util.GoogleBillingUtil
import com.valtavel.freefirevpn.vip.VipSteps.badge
import com.valtavel.freefirevpn.vip.VipSteps.drawerShowsVip
import com.valtavel.freefirevpn.vip.VipSteps.events
import com.valtavel.freefirevpn.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipLaunchTest : HostedTest() {

    /** Without a purchase the splash goes on to its ad, no VIP badge shows, and VipActivity shows the catalogue's prices. */
    @Test
    fun launchAsNonVipShowsPrices() {
        val shows = VipSteps.interstitialShows()
        val main = VipSteps.launch()
        assertFalse(GoogleBillingUtil.isVip())
        assertEquals(shows + 1, VipSteps.interstitialShows())
        assertEquals("Get VIP", badge(main.get()))
        assertFalse(drawerShowsVip(main.get()))
        main.get().findViewById<View>(R.id.menuLayout).findViewById<View>(R.id.ll_no_vip).performClick()
        val vip = VipSteps.next(main.get(), VipActivity::class.java).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$4.99/Month", vip.findViewById<TextView>(R.id.month_price).text.toString())
        assertEquals("$29.99/Year", vip.findViewById<TextView>(R.id.year_price).text.toString())
    }

    /** Buying unpaid: the loading dialog closes, the error toast shows and the user stays free. */
    @Test
    fun buyUnpaidShowsErrorAndStaysFree() {
        val main = VipSteps.launch()
        val commits = events("ias_pay_commit").size
        main.get().findViewById<View>(R.id.fl_container).findViewById<View>(R.id.ll_vip).performClick()
        val vip = VipSteps.next(main.get(), VipActivity::class.java).get()
        vip.findViewById<View>(R.id.tv_upgrade).performClick()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog && loading.isShowing)
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_user_cancel), ShadowToast.getTextOfLatestToast())
        assertFalse(loading.isShowing)
        assertEquals(commits + 1, events("ias_pay_commit").size)
        assertFalse(GoogleBillingUtil.isVip() || vip.isFinishing)
        assertEquals("Get VIP", badge(main.get()))
    }
}
