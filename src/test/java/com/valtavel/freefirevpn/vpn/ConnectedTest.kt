package com.valtavel.freefirevpn.vpn

import com.valtavel.freefirevpn.waitFor
import android.app.Notification
import com.valtavel.freefirevpn.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectedTest : VpnTestBase() {

    /** While connected the timer counts the free time down each second and the proxy's traffic shows as speeds. */
    @Test
    fun timerCountsDownAndSpeedShows() {
        connect()
        val before = shownSeconds()
        idle(5)
        assertTrue(shownSeconds() in before - 5 until before)
        waitFor { text(R.id.tv_upload) != "0 B/s" }
        assertTrue(text(R.id.tv_upload), text(R.id.tv_upload).matches(Regex("[0-9.,]+ [kM]?B/s")))
        val speed = notification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertTrue(speed, speed.startsWith("Upload " + text(R.id.tv_upload)))
    }
}
