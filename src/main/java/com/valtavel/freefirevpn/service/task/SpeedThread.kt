/*
 * Collects cumulative traffic totals from a native process over a filesystem Unix socket and turns
 * them into rates on demand. run binds the stat path and wraps it in a server socket, retrying
 * each step once a second until quit. Each accepted connection then carries one 16-byte record of
 * two little-endian longs: the sent total, then the received total. getRate, called from another
 * thread, reads the volatile totals and derives per-second rates against the values and time of
 * its previous call.
 */
package com.valtavel.freefirevpn.service.task

import android.net.LocalServerSocket
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.os.SystemClock
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants

import com.valtavel.freefirevpn.bean.SpeedMonitor

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SpeedThread(private val mStatFile: File): Thread() {

    @Volatile
    private var txTotal: Long = 0

    @Volatile
    private var rxTotal: Long = 0

    private var oldTxTotal: Long = 0
    private var oldRxTotal: Long = 0

    private var timestampLast: Long = 0

    @Volatile
    private var mQuit: Boolean = false
    private var mLocalSocket: LocalSocket? = null

    override fun run() {
        // Removes any leftover socket file so bind can create the path.
        mStatFile.delete()
        var localSocket: LocalSocket? = null
        var localServerSocket: LocalServerSocket? = null
        while (!mQuit) {
            try {
                localSocket = LocalSocket().apply {
                    try {
                        bind(LocalSocketAddress(mStatFile.absolutePath, LocalSocketAddress.Namespace.FILESYSTEM))
                    } catch (e: IOException) {
                        // A socket that failed to bind is closed before the retry makes a new one.
                        close()
                        throw e
                    }
                }
                break
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                if (mQuit) break
            }
        }
        if (localSocket != null && !mQuit) {
            mLocalSocket = localSocket
            while (!mQuit) {
                try {
                    localServerSocket = LocalServerSocket(localSocket.fileDescriptor)
                    break
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    if (mQuit) break
                }
            }
            if (localServerSocket != null && !mQuit) {
                // The buffer wraps the same array that read fills, so getLong sees each new record
                // without copying.
                val bytes = ByteArray(8 + 8)
                val byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)

                while (!mQuit) {
                    try {
                        localServerSocket.accept().use {
                            // End of stream leaves the totals unchanged; a short read throws and
                            // is only logged, so a partial record is never applied.
                            it.inputStream.read(bytes).run {
                                if (this == -1) {
                                    return@run
                                }
                                if (this != bytes.size) {
                                    throw IOException("Unexpected traffic stat length $this")
                                }
                                txTotal = byteBuffer.getLong(0)
                                rxTotal = byteBuffer.getLong(8)
                            }
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        localSocket?.close()
    }

    /**
     * Divides the byte deltas by elapsed milliseconds and scales to per second: 5000 more bytes
     * sent over 500 ms gives 5000 * 1000 / 500 = 10000. The first call measures from a
     * timestampLast of 0, that is, from boot.
     */
    fun getRate(): SpeedMonitor {
        val timestamp = SystemClock.elapsedRealtime()
        val timestampDelta: Long = timestamp - timestampLast
        var txRate = 0L
        var rxRate = 0L
        // Two calls in the same millisecond leave both rates at 0 instead of dividing by zero.
        if (timestampDelta != 0L) {
            txRate = (txTotal - oldTxTotal) * 1000 / timestampDelta
            rxRate = (rxTotal - oldRxTotal) * 1000 / timestampDelta
        }
        oldTxTotal = txTotal
        oldRxTotal = rxTotal
        timestampLast = timestamp
        return SpeedMonitor(txRate,rxRate,txTotal,rxTotal)
    }

    fun quit() {
        mQuit = true
        interrupt()
        // Shutting down the bound descriptor unblocks a pending accept so run can notice mQuit.
        mLocalSocket?.fileDescriptor?.takeIf { it.valid() }
            ?.let {
                try {
                    Os.shutdown(it, OsConstants.SHUT_RDWR)
                } catch (e: ErrnoException) {
                    e.printStackTrace()
                }
            }
    }
}
