/*
 * Collects string names used in statistics reporting: event names, parameter keys attached to
 * events, and source values that name where an action began.
 */
package com.valtavel.freefirevpn.constant

/**
 * 统计相关
 */
class DataReportConstants {
    companion object {

        const val VPN_CONNECTION_STATUS = "connection_status"
        const val CONNECTION_START = "connection_start"
        const val CONNECTION_SUCCESS = "connection_success"
        const val CONNECTION_FAIL = "connection_fail"
        const val CONNECTION_DISCONNECTED = "connection_disconnected"
        /**
         * KEY_ constants store their value without that prefix, though KEY_DURATION's value is
         * duration_time rather than duration.
         */
        const val KEY_SOURCE = "source"
        const val KEY_ERROR_CODE = "error_code"
        const val KEY_ERROR_MSG = "error_msg"
        const val KEY_DURATION = "duration_time"
        const val KEY_RESULT = "result"
        const val KEY_REMAIN_TIME = "remain_time"

        const val SHOW_NOTICE_EVENT = "show_notice"
        const val REQUEST_PERMISSION_EVENT = "request_permission"

        /**
         * These values name the click that started a connection, one on the main page and one on a
         * server list item.
         */
        const val SOURCE_CONNECTION_PAGE_MAIN = "page_main_click"
        const val SOURCE_CONNECTION_PAGE_SERVER = "page_server_item_click"

        const val SERVERS_REFRESH_START = "servers_refresh_start"
        const val SERVERS_REFRESH_FINISH = "servers_refresh_finish"

        const val IP_ADDRESS = "ip_address"
        const val TESTING_FAIL = "testing_fail"

        /**
         * A separate group of source values; page_server here differs from page_server_item_click
         * above, so the two groups cannot be mixed.
         */
        const val SOURCE_SERVER_PAGE_SERVER = "page_server"
        const val SOURCE_SERVER_NETWORK_CONNECTED = "network_connected"
        const val SOURCE_SERVER_COLD_START = "cold_start"
        const val SOURCE_SERVER_PROXY_CONNECTED = "proxy_connected"

        /**
         * The name says BLACK_USER, but the string sent is error_user.
         */
        const val BLACK_USER_EVENT = "error_user"

        const val TRACE_ID = "trace_id"

        const val GRAY_CONFIG_NAME = "gray_config_name"
    }
}
