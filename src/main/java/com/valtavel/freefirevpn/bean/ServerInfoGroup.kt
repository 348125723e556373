package com.valtavel.freefirevpn.bean

/**
 * A server choice of /getlist: one region (code, name), its signal level 1..5, whether it is for
 * VIP users, and the servers that a connect probes in turn.
 */
data class ServerInfoGroup(
    val id: String = "",
    val code: String = "",
    val name: String = "",
    val signal: Int = 0,
    val isVip: Boolean = false,
    val configs: List<LinkConfig> = emptyList()
)
