/*
 * Runs a Unix-domain server on a filesystem socket that receives socket descriptors from a client
 * process and passes each one to VpnService.protect, so its traffic bypasses the VPN. run binds
 * the path, retrying each second, then accepts one connection at a time and replies with a single
 * status byte. quit sets a volatile flag, interrupts a pending sleep and shuts down the bound
 * socket so a blocked accept returns.
 */
package com.valtavel.freefirevpn.service.task

import android.net.LocalServerSocket
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.net.VpnService
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants

import java.io.File
import java.io.FileDescriptor
import java.io.IOException

class ProtectThread(private val mSocketPath: File, private val mService: VpnService) : Thread() {

    @Volatile
    private var mQuit: Boolean = false
    private var mLocalSocket: LocalSocket? = null

    override fun run() {
        // A leftover socket file at this path would make bind fail, so it is removed first.
        mSocketPath.delete()
        var localSocket: LocalSocket? = null
        while (!mQuit) {
            localSocket = LocalSocket()
            val address = LocalSocketAddress(mSocketPath.absolutePath, LocalSocketAddress.Namespace.FILESYSTEM)
            try {
                localSocket.bind(address)
                break
            } catch (e: IOException) {
                e.printStackTrace()
                localSocket.close()
            }
            try {
                sleep(1000)
            } catch (e: InterruptedException) {
                if (mQuit) break
            }
        }
        // mLocalSocket is set only once bound, so quit can shut it down and break a blocked
        // accept.
        if (localSocket != null && !mQuit) {
            mLocalSocket = localSocket
            val localServerSocket: LocalServerSocket
            try {
                localServerSocket = LocalServerSocket(localSocket.fileDescriptor)
            } catch (e: IOException) {
                e.printStackTrace()
                localSocket.close()
                return
            }
            while (!mQuit) {
                var socket: LocalSocket? = null
                try {
                    socket = localServerSocket.accept()
                    // Each request is one byte read together with the ancillary descriptor; end of
                    // stream means the client left without sending, so the connection is dropped.
                    if (socket.inputStream.read() == -1) {
                        socket.close()
                        continue
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    socket?.close()
                    continue
                }

                try {
                    // The raw fd number is read through FileDescriptor's hidden accessor
                    val fd = socket.ancillaryFileDescriptors[0]
                    val fdInt = FileDescriptor::class.java.getDeclaredMethod("getInt$").invoke(fd)
                    val isProtected = mService.protect(fdInt as Int)
                    // The received fd is this process's duplicate; the protected socket stays open
                    // in the client.
                    Os.close(fd)
                    if (isProtected) {
                        socket.outputStream.write(0)
                    } else {
                        socket.outputStream.write(1)
                    }
                } catch (e: Exception) {
                    // A failure here, such as a missing ancillary fd or a client that has gone,
                    // ends only this request; the next client is still served.
                    e.printStackTrace()
                } finally {
                    socket.close()
                }
            }
        }
        localSocket?.close()
    }

    /**
     * Clears the quit flag before the thread starts so the loops in run begin.
     */
    override fun start() {
        mQuit = false
        super.start()
    }

    fun quit() {
        mQuit = true
        interrupt()
        // Shutting down the listening descriptor makes a blocked accept fail, letting the loop see
        // mQuit and exit.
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
