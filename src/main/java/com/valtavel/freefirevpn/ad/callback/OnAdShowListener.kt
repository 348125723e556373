package com.valtavel.freefirevpn.ad.callback

/**
 * Show callbacks of one full-screen or native ad. Every show ends in exactly one of
 * onAdDismissed or onAdShowFail.
 */
interface OnAdShowListener {
    fun onAdClicked()

    fun onAdShow()

    fun onAdShowFail(msg: String)

    fun onAdDismissed()

    /**
     * Only rewarded ads call this, before onAdDismissed; other ads leave it to this empty body.
     */
    fun onReward() {}
}
