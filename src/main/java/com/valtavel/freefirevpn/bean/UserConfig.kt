package com.valtavel.freefirevpn.bean

/**
 * The /getlist answer: every server group, free and VIP.
 */
data class UserConfig(
    val serverList: List<ServerInfoGroup>? = null
)
