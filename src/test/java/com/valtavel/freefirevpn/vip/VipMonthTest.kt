package com.valtavel.freefirevpn.vip

import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.AccountActivity
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.ui.dialog.VipDialog
import com.valtavel.freefirevpn.vip.VipSteps.badge
import com.valtavel.freefirevpn.vip.VipSteps.next
import com.valtavel.freefirevpn.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VipMonthTest : HostedTest() {

    /** AccountActivity shows the id and "Free"; after picking and buying the month plan it says "Month VIP" and the badge "Month". */
    @Test
    fun monthPurchaseShowsMonthPlan() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val main = VipSteps.launch()
        val menu = main.get().findViewById<View>(R.id.menuLayout)
        menu.findViewById<View>(R.id.ll_account).performClick()
        val free = next(main.get(), AccountActivity::class.java).get()
        assertEquals("632659880", free.findViewById<TextView>(R.id.tv_id).text.toString())
        assertEquals("Free", free.findViewById<TextView>(R.id.tv_vip).text.toString())
        BillingClient.testPutPurchase(VipActivity.MONTH_PRODUCT_ID, false)
        menu.findViewById<View>(R.id.ll_no_vip).performClick()
        val vip = next(main.get(), VipActivity::class.java).get()
        vip.findViewById<View>(R.id.ll_vip_month).performClick()
        vip.findViewById<View>(R.id.tv_upgrade).performClick()
        waitFor { ShadowDialog.getLatestDialog() is VipDialog }
        assertEquals("Month", badge(main.get()))
        menu.findViewById<View>(R.id.ll_account).performClick()
        assertEquals("Month VIP", next(main.get(), AccountActivity::class.java).get().findViewById<TextView>(R.id.tv_vip).text.toString())
    }
}
