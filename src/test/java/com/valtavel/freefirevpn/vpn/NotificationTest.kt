/*
 * Connects, then opens MainActivity from the intent behind the foreground notification and checks
 * that it lands on ConnectedFragment without starting the app-open splash that a launcher start
 * brings.
 */
package com.valtavel.freefirevpn.vpn

import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest : VpnTestBase() {

    /** The foreground speed notification opens MainActivity on the connected screen without the app-open ad. */
    @Test
    fun speedNotificationOpensConnectedMainScreen() {
        connect()
        val tap = shadowOf(shadowOf(service).lastForegroundNotification.contentIntent)
        assertTrue(tap.isActivity)
        assertEquals(MainActivity::class.java.name, tap.savedIntent.component!!.className)
        // Replacing activity makes fragment() read the screen built from the tap.
        activity = Robolectric.buildActivity(MainActivity::class.java, tap.savedIntent).setup().get()
        idle(0)
        assertTrue(fragment() is ConnectedFragment)
        // A launcher start asks for the splash with startActivityForResult, so null here means no
        // splash.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
