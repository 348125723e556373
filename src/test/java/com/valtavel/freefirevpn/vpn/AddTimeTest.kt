/*
 * Runs a free connection down to the 300 s warning, taps add-time in LoseTimeDialog, and checks
 * that a rewarded ad is shown and that the timer jumps to 900 s and keeps counting down.
 */
package com.valtavel.freefirevpn.vpn

import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.dialog.LoseTimeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddTimeTest : VpnTestBase() {

    /** LoseTimeDialog's add-time plays the R_add_time_main rewarded ad, whose reward adds 600 s to the free time. */
    @Test
    fun addTimeAfterRewardedAdRaisesRemainingTime() {
        connect()
        idleUntil { shownSeconds() == 300L }
        val dialog = ShadowDialog.getLatestDialog() as LoseTimeDialog
        val events = FirebaseAnalytics.getInstance(app).loggedEvents
        // Events logged so far are skipped, so the check below sees only ad shows caused by the
        // tap.
        val from = events.size
        dialog.findViewById<TextView>(R.id.tv_add_time)!!.performClick()
        // The reward is not applied until the looper runs: 300 s + 600 s shows as 900 only after
        // idle(0).
        assertEquals(300, shownSeconds())
        idle(0)
        // R_add_time_main plays the cached R_global rewarded ad when there is one (AdManager.loadRewardedAd).
        assertTrue(events.drop(from).any { it.name == "ad_show" && it.params.getString("ad_location")!!.startsWith("R_") })
        assertEquals(900, shownSeconds())
        assertEquals("Connection will lost 00:15:00 Later Add time for free?", dialog.findViewById<TextView>(R.id.tv_tips)!!.text.toString())
        // The 300 s reminder notification is gone once time is added.
        assertNull(notification(2))
        idleUntil { shownSeconds() < 900 }
        assertEquals(899, shownSeconds())
    }
}
