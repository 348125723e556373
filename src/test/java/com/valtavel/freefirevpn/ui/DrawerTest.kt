/*
 * Exercises MainActivity's side drawer in a Robolectric host. It opens the drawer from iv_menu,
 * taps each menu item and checks the activity intent, toast or dialog each one produces. It then
 * follows the policy item into PolicyActivity and checks how its WebView load drives the progress
 * bar. Started activities are read from the shadow activity's queue, so launch clears whatever
 * startup queued before any tap is made.
 */
package com.valtavel.freefirevpn.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.AccountActivity
import com.valtavel.freefirevpn.ui.activity.PolicyActivity
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawerTest : HostedTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds and sets up MainActivity, then empties its started-activity queue so later reads see
     * only what the taps start.
     */
    private fun launch(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clearNextStartedActivities()
        return main
    }

    /** iv_menu opens the drawer; its items open account, policy, VIP, the feedback mail (or its toast) and rate us → store. */
    @Test
    fun drawerItemsOpenTheirScreens() {
        val main = launch()
        main.findViewById<View>(R.id.iv_menu).performClick()
        val menu = main.findViewById<View>(R.id.menuLayout)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The host draws no frames, so the drawer's slide is stepped here as frames would.
        repeat(30) {
            drawer.computeScroll()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue(drawer.isDrawerOpen(menu))
        // Returns the next activity the tap started, or null if it started none.
        fun tap(id: Int): Intent? {
            menu.findViewById<View>(id).performClick()
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(AccountActivity::class.java.name, tap(R.id.ll_account)!!.component!!.className)
        assertEquals(PolicyActivity::class.java.name, tap(R.id.ll_policy)!!.component!!.className)
        // ll_vip is not shown, so the VIP entry used in this state is ll_no_vip.
        assertFalse(menu.findViewById<View>(R.id.ll_vip).isShown)
        assertEquals(VipActivity::class.java.name, tap(R.id.ll_no_vip)!!.component!!.className)
        val mail = tap(R.id.ll_feedback)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // With activity checks on, a start that resolves to no activity throws, so the feedback
        // tap falls back to its failure toast and starts nothing.
        shadowOf(app).checkActivities(true)
        assertEquals(null, tap(R.id.ll_feedback))
        assertEquals(app.getString(R.string.feedback_send_fail), ShadowToast.getTextOfLatestToast())
        // Checks are turned off again so the store intent below is queued normally.
        shadowOf(app).checkActivities(false)

        menu.findViewById<View>(R.id.ll_rate_us).performClick()
        // The rate-us dialog only appears once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        val rateUs = ShadowDialog.getLatestDialog()
        // Tapping the fourth star (index 3) must close the dialog and start the store intent.
        rateUs.findViewById<ViewGroup>(R.id.ratingBar).getChildAt(3).performClick()
        assertFalse(rateUs.isShowing)
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store page URL is built from the app's package name.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"), store.data)
    }

    /** The policy item opens PolicyActivity, which loads the policy page with its progress bar; back closes it. */
    @Test
    fun policyLoadsItsPage() {
        val main = launch()
        main.findViewById<View>(R.id.ll_policy).performClick()
        // PolicyActivity is built from the intent MainActivity queued for a result, so it starts
        // with the same extras.
        val policy = Robolectric.buildActivity(PolicyActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        val web = policy.findViewById<WebView>(R.id.webView)
        val url = "https://www.policy-host.example/privacy-policy"
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val progress = policy.findViewById<ProgressBar>(R.id.progressBar)
        // The shadow WebView loads no page, so its clients are called directly to stand for page
        // start, progress and finish.
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        shadowOf(web).webChromeClient.onProgressChanged(web, 60)
        assertTrue(progress.visibility == View.VISIBLE && progress.progress == 60)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.GONE, progress.visibility)
        val toolbar = policy.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(policy.isFinishing)
    }
}
