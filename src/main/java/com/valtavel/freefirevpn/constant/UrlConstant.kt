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

        /**
         * The one setting that points every host above (and the speed-test URL) at another
         * machine: the system property "freefirevpn.host", e.g. "http://127.0.0.1:8080", replaces
         * the scheme, host and port of [url]. Unset, [url] stays as it is.
         */
        @JvmStatic
        fun resolve(url: String): String {
            val host = System.getProperty("freefirevpn.host") ?: return url
            return host + url.replaceFirst(Regex("^[a-z]+://[^/]+"), "")
        }
    }
}
