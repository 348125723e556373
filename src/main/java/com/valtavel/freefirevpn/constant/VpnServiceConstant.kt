/*
 * Gathers integer result codes for the VPN service and fixed values for its local setup: MTU, a
 * timeout, loopback ports, string keys and values for a local configuration, and two private IPv4
 * addresses.
 */
package com.valtavel.freefirevpn.constant

class VpnServiceConstant {
    companion object {

        /**
         * Codes 3000 to 3009 each appear exactly once, listed out of order; 200 and 201 are the
         * only codes outside that range.
         */
        const val SERVICE_ERROR_CODE_DNS_GOOGLE = 3001

        const val SERVICE_ERROR_CODE_NULL_CONNECTION = 3000

        const val SERVICE_ERROR_CODE_JSON_ERROR = 3002

        const val SERVICE_ERROR_CODE_CONFIG_FILE = 3003

        const val SERVICE_ERROR_CODE_NULL_SELECT = 3007

        const val SERVICE_ERROR_CODE_TUN2SOCKS = 3005

        const val SERVICE_ERROR_CODE_NORMAL = 201

        const val SERVICE_ERROR_CODE_SEND_FD = 3006

        const val SERVICE_ERROR_CODE_SUCCESS = 200


        const val SERVICE_ERROR_CODE_LOCAL_SOCKS = 3004

        const val SERVICE_CONNECTED_TIME_OUT = 3008

        const val SERVICE_CONNECTION_DENIED = 3009

        const val MTU = 1500

        /**
         * Declared as Long, unlike the Int codes, so it can be passed where a Long is expected
         * without conversion.
         */
        const val LOCAL_TIME_OUT = 600L


        const val LOCAL_ADDRESS_KEY = "local_address"
        const val LOCAL_ADDRESS = "127.0.0.1"

        const val LOCAL_ADDRESS_PORT = 1080

        const val LOCAL_PORT_KEY = "local_port"
        const val PROTOCOL_KEY = "protocol"
        const val PROTOCOL_VALUE = "dns"

        const val LOCAL_DNS_PORT = 5460

        const val LOCAL_DNS_ADDRESS_KEY = "local_dns_address"

        const val LOCAL_DNS_ADDRESS_VALUE = "local_dns_path"


        const val LOCAL_MODE_KEY = "mode"
        const val LOCAL_MODE_VALUE = "tcp_and_udp"


        const val REMOTE_DNS_ADDRESS_KEY = "remote_dns_address"
        const val REMOTE_DNS_PORT_KEY = "remote_dns_port"


        const val LOCAL_UDP_PORT_KEY = "local_udp_port"
        const val LOCAL_UDP_ADDRESS_KEY = "local_udp_address"



        const val VLAN4_CLIENT = "172.19.0.1"
        const val VLAN4_ROUTER = "172.19.0.2"
    }
}
