package com.valtavel.freefirevpn.vpn

import com.valtavel.freefirevpn.waitFor
import android.app.Notification
import com.valtavel.freefirevpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ConnectedTest : VpnTestBase() {

    /** While connected the timer counts the free time down each second, and bytes sent through the local proxy (as tun2socks would) show as speeds. */
    @Test
    fun timerCountsDownAndSpeedShows() {
        connect()
        val before = shownSeconds()
        idle(5)
        assertTrue(shownSeconds() in before - 5 until before)
        assertEquals("0 B/s", text(R.id.tv_upload))
        val echo = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread { echo.accept().use { it.getInputStream().transferTo(it.getOutputStream()) } }
        // The proxy listens once its process is up.
        waitFor { runCatching { Socket("127.0.0.1", 1080).close() }.isSuccess }
        val socket = Socket(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 1080))).apply { connect(echo.localSocketAddress) }
        socket.getOutputStream().write(ByteArray(32_000))
        assertEquals(32_000, socket.getInputStream().readNBytes(32_000).size)
        // The proxy may report the two directions a second apart.
        var (up, down) = false to false
        waitFor {
            up = up || text(R.id.tv_upload) != "0 B/s"
            down = down || text(R.id.tv_download) != "0 B/s"
            up && down
        }
        assertTrue(text(R.id.tv_upload), text(R.id.tv_upload).matches(Regex("[0-9.,]+ [kM]?B/s")))
        val speed = notification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertTrue(speed, speed.startsWith("Upload " + text(R.id.tv_upload)))
    }
}
