/*
 * Holds string names for ad placements, grouped by a leading I, N or R that each value also
 * carries, plus three debug unit ID strings.
 */
package com.valtavel.freefirevpn.constant

class AdLocationConstant {
    companion object {

        const val AD_LOCATION_I_APP_START_CONNECTED = "I_app_start_connected"

        /**
         * The value keeps the spelling of its constant name, "disconntect", so any lookup by this
         * string must match that spelling exactly.
         */
        const val AD_LOCATION_I_APP_START_DISCONNTECT = "I_app_start_disconntect"


        const val AD_LOCATION_I_TO_MAIN_CONNECTED = "I_to_main_connected"

        const val AD_LOCATION_I_TO_MAIN_DISCONNECT = "I_to_main_disconnect"


        const val AD_LOCATION_I_GLOBAL = "I_global"

        const val AD_LOCATION_I_TEST_SPEED = "I_test_speed"

        const val AD_LOCATION_I_CONNECTED = "I_connected"

        const val AD_LOCATION_I_DISCONNECT = "I_disconnect"

        const val AD_LOCATION_N_GLOBAL = "N_global"

        const val AD_LOCATION_N_CONNECTED = "N_connected"

        const val AD_LOCATION_N_DISCONNECT = "N_disconnect"

        /**
         * This name lacks the AD_LOCATION_ prefix of its neighbours, but its value follows the
         * same N_ scheme.
         */
        const val N_TO_MAIN_DISCONNECT_TIPS = "N_to_main_disconnect_tips"

        const val AD_LOCATION_N_TO_MAIN_DISCONNECT = "N_to_main_disconnect"

        const val AD_LOCATION_N_TO_MAIN_CONNECTED = "N_to_main_connected"

        //-------------R------------------------------------------------------
        const val AD_LOCATION_R_GLOBAL = "R_global"

        const val AD_LOCATION_R_ADD_TIME_MAIN = "R_add_time_main"

        const val AD_LOCATION_R_ADD_TIME_DETAIL = "R_add_time_detail"

        /**
         * These three also have no AD_LOCATION_ prefix, and each value is its constant name in
         * lower case apart from the leading letter.
         */
        const val I_APP_START_IAS_TIPS = "I_app_start_ias_tips"
        const val I_REPORT_IAS_TIPS = "I_report_ias_tips"
        const val I_APP_START_DISCONNTECT_IAS = "I_app_start_disconntect_ias"


        // debug 广告 ID
        const val I_DEBUG_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
        const val N_DEBUG_UNIT_ID = "ca-app-pub-3940256099942544/2247696110"
        const val R_DEBUG_UNIT_ID = "ca-app-pub-3940256099942544/1712485313"
    }
}
