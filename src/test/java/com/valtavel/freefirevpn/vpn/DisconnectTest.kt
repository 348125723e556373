package com.valtavel.freefirevpn.vpn

import com.valtavel.freefirevpn.waitFor
import android.view.View
import android.widget.TextView
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.main.disconnect.DisconnectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DisconnectTest : VpnTestBase() {

    /** iv_disconnect, then the dialog's OK and the I_disconnect ad, stop the VPN: DisconnectFragment returns, the notification goes. */
    @Test
    fun disconnectReturnsDisconnectFragmentAndRemovesNotification() {
        connect()
        assertNotNull(notification(1))
        activity.findViewById<View>(R.id.iv_disconnect).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_ok).performClick()
        waitFor { fragment() is DisconnectFragment }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fl_connect).visibility)
        assertNull(notification(1))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
