package com.valtavel.freefirevpn.util

import android.content.Context

import java.io.File

/**
 * Starts and ends the two native executables of the tunnel: the local SOCKS/DNS proxy and
 * tun2socks. They ship inside the APK as lib*.so files, which the installer extracts into
 * applicationInfo.nativeLibraryDir, the one app directory the system lets an app execute from.
 * Both run with noBackupFilesDir as working directory, because their relative socket names
 * (sock_path, protect_path, local_dns_path) resolve there, next to the absolute ones the service
 * binds (LinkService, Tun2socksTask).
 */
object ServiceTaskUtil {
    /** File name of the local proxy executable in nativeLibraryDir. */
    const val LOCAL_SO = "liblocal.so"

    /** File name of the tun2socks executable in nativeLibraryDir. */
    const val TUN2SOCKS_SO = "libtun2socks.so"

    private val mProcesses = ArrayList<Process>()

    /**
     * Starts the local proxy; throws IOException when it cannot be started (LinkService reports
     * 3004).
     */
    fun startLocalSo(context: Context, args: ArrayList<String>) {
        start(context, LOCAL_SO, args)
    }

    /**
     * Starts tun2socks and returns its process, whose exit Tun2socksTask watches; throws
     * IOException when it cannot be started (LinkService reports 3005).
     */
    fun startTUN2SOCKSSo(context: Context, args: ArrayList<String>): Process {
        return start(context, TUN2SOCKS_SO, args)
    }

    /**
     * Ends every process started here, so a new connect never meets the old ones.
     */
    fun killAll() {
        synchronized(mProcesses) {
            for (process in mProcesses) {
                process.destroy()
            }
            mProcesses.clear()
        }
    }

    private fun start(context: Context, name: String, args: List<String>): Process {
        val executable = File(context.applicationInfo.nativeLibraryDir, name)
        val process = ProcessBuilder(listOf(executable.absolutePath) + args)
            .directory(context.noBackupFilesDir)
            // Nobody reads their output, and a full pipe would stall them.
            .redirectErrorStream(true)
            .redirectOutput(File("/dev/null"))
            .start()
        synchronized(mProcesses) {
            mProcesses.add(process)
        }
        return process
    }
}
