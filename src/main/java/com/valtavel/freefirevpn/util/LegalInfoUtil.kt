package com.valtavel.freefirevpn.util

/**
 * Records that the backend refused this device's region (/getlist answered 404 with
 * "X-API-Service-Unavailable: geo-restricted"), so the app can show the REGION notice.
 */
object LegalInfoUtil {

    /**
     * Written on the network thread by ParamsInterceptor, read on the main thread.
     */
    @Volatile
    private var mNotInLegalRegion = false

    fun logNotInLegalRegion() {
        LogUtil.logE("the backend refused this region (geo-restricted)")
        mNotInLegalRegion = true
    }

    fun isNotInLegalRegion(): Boolean = mNotInLegalRegion
}
