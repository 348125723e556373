/*
 * Lists the keys under which values are stored through PreferencesUtil; AppSettingManager writes a
 * JSON copy of its fetched config under AD_CONFIG_BUFFER_KEY and reads it back.
 */
package com.valtavel.freefirevpn.constant

class PreferencesConstant {
    companion object {

        const val PROXY_CONFIG_BUFFER_KEY = "config_buffer_2"

        const val SHOW_NOTIFICATION_PERMISSION_COUNT_KEY = "show_notification_permission_count"

        const val INSTALL_TIME_KEY = "install_time"

        const val AD_CONFIG_BUFFER_KEY = "ad_config_buffer"

        const val AD_LOCAL_CONFIG_BUFFER_KEY = "ad_local_config_buffer"

        const val BLACK_USER = "black_user"
    }
}
