/*
 * Walks the VIP purchase flow through billing failures, using the stub BillingClient's test
 * switches and the VipSteps helpers. A launch with setup failing is followed by a VipActivity
 * visit whose buy fails. A second visit with setup working ends in a user-cancel toast. Finally a
 * stored, unacknowledged month purchase must be acknowledged by the next launch. The setup switch
 * stays set until it is changed, so each step depends on the order of the ones before it.
 */
package com.valtavel.freefirevpn.vip

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.ui.dialog.LoadingDialog
import com.valtavel.freefirevpn.util.GoogleBillingUtil
import com.valtavel.freefirevpn.vip.VipSteps.badge
import com.valtavel.freefirevpn.vip.VipSteps.events
import com.valtavel.freefirevpn.vip.VipSteps.interstitialShows
import com.valtavel.freefirevpn.vip.VipSteps.next
import com.valtavel.freefirevpn.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipErrorPathsTest : HostedTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A failing billing setup: the splash goes on as non-VIP, VipActivity hides its dialog and a buy toasts; a buy tapped while VipActivity reconnects still runs; the next launch acknowledges an unacknowledged purchase and is VIP without the ad. */
    @Test
    fun billingFailuresThenPurchaseAcknowledgedAtLaunch() {
        // Billing setup fails for every step until it is switched back below.
        BillingClient.testSetSetupFails(true)
        val main = VipSteps.launch()
        // The non-VIP launch shows one interstitial.
        assertEquals(1, interstitialShows())
        val menu = main.get().findViewById<View>(R.id.menuLayout)
        menu.findViewById<View>(R.id.ll_no_vip).performClick()
        val vipCtl = next(main.get(), VipActivity::class.java)
        val vip = vipCtl.get()
        // Waits for the LoadingDialog to have been shown and then hidden.
        waitFor { ShadowDialog.getLatestDialog() is LoadingDialog && !ShadowDialog.getLatestDialog().isShowing }
        vip.findViewById<View>(R.id.tv_upgrade).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.pay_error), ShadowToast.getTextOfLatestToast())
        // Without a working setup the year price stays "--/Year"; once setup works it shows
        // "$29.99/Year".
        assertEquals("--/Year", vip.findViewById<TextView>(R.id.year_price).text.toString())
        assertFalse(GoogleBillingUtil.isVip() || ShadowDialog.getLatestDialog().isShowing)
        vip.findViewById<View>(R.id.iv_back).performClick()
        vipCtl.pause().stop().destroy()

        BillingClient.testSetSetupFails(false)
        menu.findViewById<View>(R.id.ll_no_vip).performClick()
        // The activity is built without visible(), and the buy is tapped before visible() is
        // called.
        val retry = Robolectric.buildActivity(VipActivity::class.java, shadowOf(main.get()).nextStartedActivity).create().start().resume()
        retry.get().findViewById<View>(R.id.tv_upgrade).performClick()
        retry.visible()
        // With setup working, the stub's purchase flow ends in the user-cancel toast.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.pay_user_cancel) }
        assertEquals("$29.99/Year", retry.get().findViewById<TextView>(R.id.year_price).text.toString())
        retry.get().findViewById<View>(R.id.iv_back).performClick()
        retry.pause().stop().destroy()

        // Stores a month purchase that is not yet acknowledged, for the next launch to find.
        val purchase = BillingClient.testPutPurchase(VipActivity.MONTH_PRODUCT_ID, false)
        val again = VipSteps.launch()
        // The acknowledgement and the month VIP state must both be in place once launch returns.
        assertTrue(purchase.isAcknowledged && GoogleBillingUtil.isMonthVip())
        assertEquals(1, events("ias_cost_success").size)
        assertEquals(1, interstitialShows())
        assertEquals("Month", badge(again.get()))
    }
}
