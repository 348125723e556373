package com.valtavel.freefirevpn.constant

class UrlConstant {
    companion object {

        private const val DOMAIN = "vpnservice.example"


        /**
         * HOST and API_HOST differ only in subdomain.
         */
        const val HOST = "https://www.$DOMAIN"

        const val POLICY_URL = "$HOST/privacy-policy"

        const val API_HOST = "https://get.$DOMAIN"


        /**
         * The package name is appended after "id=".
         */
        const val GP_LINK = "https://play.google.com/store/apps/details?id="

        const val ST_URL = "https://report.vpnservice.example"



        /**
         * Paths start with "/" so they can be appended to a host.
         */
        const val GET_PROXY_CONFIG = "/getlist"


        const val GET_AD_SETTING = "/get_settings"


        const val BLACK_CHECK = "/check"
    }
}
