/*
 * Counts a free connection down with idleUntil, a second at a time. At 300 s LoseTimeDialog and
 * notification 2 warn, and at zero the main screen swaps to DisconnectFragment with the time-out
 * code. The same dialog's add-time then connects again.
 */
package com.valtavel.freefirevpn.vpn

import android.app.Notification
import android.widget.TextView
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.waitFor
import com.valtavel.freefirevpn.constant.VpnServiceConstant
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import com.valtavel.freefirevpn.ui.activity.main.disconnect.DisconnectFragment
import com.valtavel.freefirevpn.ui.dialog.LoseTimeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FreeTimeTest : VpnTestBase() {

    /** A free session warns at the settings' 300 s tip (dialog and notification), then stops with 3008 at zero; Add Time then connects again. */
    @Test
    fun freeTimeWarnsThenRunsOutInto3008() {
        connect()
        assertTrue(shownSeconds() <= VpnServiceConstant.LOCAL_TIME_OUT)
        // shownSeconds parses "00:05:00" as (0 × 60 + 5) × 60 + 0 = 300.
        idleUntil { shownSeconds() == 300L }
        val dialog = ShadowDialog.getLatestDialog() as LoseTimeDialog
        assertTrue(dialog.isShowing && fragment() is ConnectedFragment)
        assertEquals("Connection will lost 00:05:00 Later Add time for free?", dialog.findViewById<TextView>(R.id.tv_tips)!!.text.toString())
        val reminder = notification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertTrue(reminder, reminder.startsWith("5 minutes"))
        // The remaining 300 s fit well within idleUntil's 1000 one-second steps.
        idleUntil { fragment() is DisconnectFragment }
        // The failure code reaches DisconnectFragment as its error_code argument.
        assertEquals(VpnServiceConstant.SERVICE_CONNECTED_TIME_OUT, fragment()!!.requireArguments().getInt("error_code"))
        assertEquals("Connection failed", text(R.id.tv_state))
        // The dialog is not replaced at zero; only its tip text changes to the lost-connection
        // message.
        assertTrue(dialog.isShowing && dialog.findViewById<TextView>(R.id.tv_tips)!!.text.startsWith("The connection has been lost"))
        dialog.findViewById<TextView>(R.id.tv_add_time)!!.performClick()
        waitFor { fragment() is ConnectedFragment }
    }
}
