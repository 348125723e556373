package com.valtavel.freefirevpn.vip

import com.valtavel.freefirevpn.waitFor
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.SplashActivity
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shared user steps of the VIP tests. */
object VipSteps {
    /** Launches the main screen and runs the splash it starts until the splash finishes and is destroyed. */
    fun launch(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            shadowOf(main.get()).nextStartedActivityForResult.intent).setup()
        waitFor { splash.get().isFinishing }
        splash.pause().stop().destroy()
        return main
    }

    /** Builds the activity the given one started last, as the system would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The text of the main screen's VIP badge: "Get VIP" when not VIP, else "Month" or "Year". */
    fun badge(main: Activity): String {
        val badge = main.findViewById<View>(R.id.fl_container).findViewById<ViewGroup>(R.id.ll_vip).getChildAt(0)
        return (badge.findViewById<TextView>(R.id.text) ?: (badge as ViewGroup).getChildAt(0) as TextView).text.toString()
    }

    /** Whether the drawer shows its VIP item; asserts that it shows exactly one of the two VIP items. */
    fun drawerShowsVip(main: Activity): Boolean {
        val menu = main.findViewById<View>(R.id.menuLayout)
        val vip = menu.findViewById<View>(R.id.ll_vip).isVisible
        assertTrue(vip != menu.findViewById<View>(R.id.ll_no_vip).isVisible)
        return vip
    }

    fun events(name: String) = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        .loggedEvents.filter { it.name == name }

    /** How many interstitials were shown (the splash shows one to a non-VIP user). */
    fun interstitialShows() = events("ad_show").count { it.params!!.getInt("ad_type_code") == 1 }
}
