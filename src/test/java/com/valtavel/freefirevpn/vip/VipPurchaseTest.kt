package com.valtavel.freefirevpn.vip

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.ui.activity.AccountActivity
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.ui.dialog.VipDialog
import com.valtavel.freefirevpn.vip.VipSteps.badge
import com.valtavel.freefirevpn.vip.VipSteps.drawerShowsVip
import com.valtavel.freefirevpn.vip.VipSteps.next
import com.valtavel.freefirevpn.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest : HostedTest() {

    /** A purchase the store grants makes the user yearly VIP: VipDialog closes VipActivity, badges and AccountActivity show it, and ads get no id. */
    @Test
    fun buyYearMakesVip() {
        val main = VipSteps.launch()
        assertTrue(AdManager().checkAdConfigAndGetId("I_test_speed").adid.isNotEmpty())
        val purchase = BillingClient.testPutPurchase(VipActivity.YEAR_PRODUCT_ID, false)
        main.get().findViewById<View>(R.id.menuLayout).findViewById<View>(R.id.ll_no_vip).performClick()
        val vip = next(main.get(), VipActivity::class.java).get()
        vip.findViewById<View>(R.id.tv_upgrade).performClick()
        waitFor { ShadowDialog.getLatestDialog() is VipDialog }
        assertTrue(purchase.isAcknowledged && ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Year", badge(main.get()))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_enter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vip.isFinishing)
        main.pause().resume()
        assertTrue(drawerShowsVip(main.get()))
        main.get().findViewById<View>(R.id.menuLayout).findViewById<View>(R.id.ll_account).performClick()
        assertEquals("Yearly VIP", next(main.get(), AccountActivity::class.java).get().findViewById<TextView>(R.id.tv_vip).text.toString())
        assertEquals("", AdManager().checkAdConfigAndGetId("I_test_speed").adid)
    }
}
