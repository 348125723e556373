/*
 * Follows a free user through a yearly purchase. It first records the free state: an ad id, a
 * loaded native ad and "Free" on AccountActivity. Then it puts a granted purchase in the billing
 * client, taps upgrade in VipActivity and checks each place that shows VIP. The main screen is
 * paused and resumed before the drawer and the ads are checked, as coming back to it would do.
 */
package com.valtavel.freefirevpn.vip

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest : HostedTest() {

    /** A purchase the store grants makes a free user yearly VIP: VipDialog closes VipActivity, badges and AccountActivity show it, ads get no id and the main screen's native ad goes. */
    @Test
    fun buyYearMakesVip() {
        // Fixes the device id before launch, so the account id that the free AccountActivity shows
        // has the known value checked below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val main = VipSteps.launch()
        assertTrue(AdManager().checkAdConfigAndGetId("I_test_speed").adid.isNotEmpty())
        val adMobView = main.get().findViewById<ViewGroup>(R.id.adMobView)
        // Waits for the native ad to load, so its removal after the purchase is a real change.
        waitFor { adMobView.isVisible && adMobView.childCount > 0 }
        main.get().findViewById<View>(R.id.menuLayout).findViewById<View>(R.id.ll_account).performClick()
        val free = next(main.get(), AccountActivity::class.java).get()
        assertEquals("632659880", free.findViewById<TextView>(R.id.tv_id).text.toString())
        assertEquals("Free", free.findViewById<TextView>(R.id.tv_vip).text.toString())
        // Stored before the upgrade tap, so the store grants the yearly product; the returned
        // purchase is later checked for acknowledgement.
        val purchase = BillingClient.testPutPurchase(VipActivity.YEAR_PRODUCT_ID, false)
        main.get().findViewById<View>(R.id.menuLayout).findViewById<View>(R.id.ll_no_vip).performClick()
        val vip = next(main.get(), VipActivity::class.java).get()
        vip.findViewById<View>(R.id.tv_upgrade).performClick()
        waitFor { ShadowDialog.getLatestDialog() is VipDialog }
        assertTrue(purchase.isAcknowledged && ShadowDialog.getLatestDialog().isShowing)
        // The badge already reads "Year" while the dialog still shows.
        assertEquals("Year", badge(main.get()))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_enter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vip.isFinishing)
        main.pause().resume()
        assertTrue(drawerShowsVip(main.get()))
        assertTrue(adMobView.childCount == 0 && !adMobView.isVisible && !main.get().findViewById<View>(R.id.native_ad_view).isVisible)
        main.get().findViewById<View>(R.id.menuLayout).findViewById<View>(R.id.ll_account).performClick()
        assertEquals("Yearly VIP", next(main.get(), AccountActivity::class.java).get().findViewById<TextView>(R.id.tv_vip).text.toString())
        // The ad location that had an id before the purchase now gets an empty one.
        assertEquals("", AdManager().checkAdConfigAndGetId("I_test_speed").adid)
    }
}
