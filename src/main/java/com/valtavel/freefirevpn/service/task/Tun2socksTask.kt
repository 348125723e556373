/*
 * Launches the native tun2socks process with fixed addresses and ports, then hands it the VPN
 * interface descriptor over a Unix socket in the no-backup directory. A watcher thread waits for
 * the process and, while isRunning is still true, calls start again, which launches a new process
 * and resends the descriptor. exit only clears the flag, so the current process keeps running
 * until it exits on its own.
 */
package com.valtavel.freefirevpn.service.task

import android.content.Context
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.util.Log

import com.valtavel.freefirevpn.service.exception.SendFDException
import com.valtavel.freefirevpn.util.LogUtil
import com.valtavel.freefirevpn.util.ServiceTaskUtil

import java.io.File
import java.io.FileDescriptor
import java.io.IOException

class Tun2socksTask {

    private var isRunning: Boolean = false

    @Throws(SendFDException::class, IOException::class)
    fun start(context: Context, fileDescriptor: FileDescriptor) {
        isRunning = true
        val sockPath = File(context.noBackupFilesDir, "sock_path").absolutePath
        val arg = arrayListOf(
            "--netif-ipaddr",
            "172.19.0.2",
            "--socks-server-addr",
            "127.0.0.1:1080",
            "--tunmtu",
            "1500",
            "--sock-path",
            "sock_path",
            "--dnsgw",
            "127.0.0.1:5460",
            "--loglevel",
            "warning",
            "--enable-udprelay"
        )
        val process = ServiceTaskUtil.startTUN2SOCKSSo(context, arg)
        // Restarts tun2socks whenever its process exits while the task is still running
        Thread{
                LogUtil.logD("tun2socks check")
                process.waitFor()
                LogUtil.logD("tun2socks exited")
                if(isRunning){
                    LogUtil.logD("tun2socks restart")
                    try{
                        start(context, fileDescriptor)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
        }.start()
        // Runs after the watcher starts; a SendFDException from here reaches the caller, while
        // failures during restarts are only logged.
        sendFd(sockPath, fileDescriptor)
    }

    private fun sendFd(sockPath: String, fd: FileDescriptor){
        // Gives up after seven attempts: tries reaches 6 after six failures, and the seventh
        // failure throws. Each attempt first waits 100 ms so the process has time to create its
        // socket.
        var tries = 0
        while (true){
            var localSocket: LocalSocket? = null
            try {
                Thread.sleep(100L)
                localSocket = LocalSocket()
                localSocket.connect(LocalSocketAddress(sockPath, LocalSocketAddress.Namespace.FILESYSTEM))
                localSocket.setFileDescriptorsForSend(arrayOf(fd))
                localSocket.outputStream.write(42)
                Log.e("vpntrace","sendfd")
                return
            }catch (e: Exception){
                if(tries > 5) throw SendFDException(e)
                tries++
            } finally {
                localSocket?.close()
            }
        }
    }

    fun exit(){
        isRunning = false
    }
}
