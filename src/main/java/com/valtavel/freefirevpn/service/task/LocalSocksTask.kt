/*
 * Builds a JSON config for a native local proxy from a LinkConfig and writes it to the no-backup
 * files directory. It then launches the native binary, pointing it at that file and a stats path.
 * The config gains two loopback listeners: one for TCP and UDP traffic and one DNS forwarder.
 */
package com.valtavel.freefirevpn.service.task

import android.content.Context

import com.valtavel.freefirevpn.bean.LinkConfig
import com.valtavel.freefirevpn.constant.VpnServiceConstant
import com.valtavel.freefirevpn.service.exception.ConfigFileErrorException
import com.valtavel.freefirevpn.util.ServiceTaskUtil

import java.io.File
import java.io.IOException
import java.net.URI

import org.json.JSONArray
import org.json.JSONObject

class LocalSocksTask {

    fun start(context: Context, config: LinkConfig, statFile: File) {
        val confFile = File(context.noBackupFilesDir, "shadowsocks.conf")
        config.toJson().apply {
            put("dns","system")
            val locals = JSONArray().apply {
                put(JSONObject().apply {
                    put("local_address", "127.0.0.1")
                    put("local_port", VpnServiceConstant.LOCAL_ADDRESS_PORT)

                    put("local_udp_address", "127.0.0.1")
                    put("local_udp_port", VpnServiceConstant.LOCAL_ADDRESS_PORT)

                    put("mode", "tcp_and_udp")
                })

                // The URI names no port, so uri.port is -1 and the remote DNS port falls back to
                // 53 below.
                val uri = URI("dns://dns.google")
                put(JSONObject().apply {
                    put("local_address", "127.0.0.1")
                    put("local_port", VpnServiceConstant.LOCAL_DNS_PORT)

                    put("local_dns_address", "local_dns_path")
                    put("remote_dns_address", uri.host ?: "0.0.0.0")
                    put("remote_dns_port", if (uri.port >= 0) uri.port else 53)

                    put("protocol", "dns")
                })
            }
            put("locals", locals)
        }.also {
            // A write failure is rethrown as ConfigFileErrorException, so the native process is
            // not started when the config could not be written.
            try {
                confFile.writeText(it.toString())
            } catch (e: IOException) {
                throw ConfigFileErrorException(e)
            }
        }
        val cmdArgs = arrayListOf(
            "--stat-path", statFile.absolutePath,
            "-c", confFile.absolutePath,
            "--vpn"
        )
        ServiceTaskUtil.startLocalSo(context, cmdArgs)
    }
}
