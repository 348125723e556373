package com.valtavel.freefirevpn.vpn

import com.valtavel.freefirevpn.waitFor
import android.app.Notification
import android.net.LocalSocket
import android.net.LocalSocketAddress
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.runLooper
import com.valtavel.freefirevpn.service.LinkService
import com.valtavel.freefirevpn.service.task.ProtectThread
import com.valtavel.freefirevpn.service.task.SpeedThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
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

    /** The app closes each protect request (on this host none carries a descriptor) and each stats message, and keeps serving protect requests. */
    @Test
    fun protectAndStatsConnectionsAreClosed() {
        val protect = File(app.noBackupFilesDir, "protect_path")
        val stats = File(app.noBackupFilesDir, "stat_main")
        ProtectThread(protect, Robolectric.setupService(LinkService::class.java)).start()
        SpeedThread(stats).start()
        // Sends as the native side does and waits for the end of the stream.
        fun closedByApp(file: File, bytes: ByteArray): Boolean {
            waitFor { file.exists() }
            val socket = LocalSocket().apply { connect(LocalSocketAddress(file.absolutePath, LocalSocketAddress.Namespace.FILESYSTEM)) }
            socket.outputStream.write(bytes)
            var end = 0
            thread(isDaemon = true) { end = runCatching { socket.inputStream.read() }.getOrDefault(0) }
            return runLooper(3_000) { end == -1 }.also { socket.close() }
        }
        assertTrue(closedByApp(protect, byteArrayOf(42)))
        assertTrue(closedByApp(protect, byteArrayOf(42)))
        assertTrue(closedByApp(stats, ByteArray(16)))
    }
}
