package com.valtavel.freefirevpn.ad.callback

/**
 * Load-state callbacks; onAdComplete(true) may also arrive without a new load when an ad is
 * already held.
 */
interface OnAdLoadListener {
    /**
     * 广告加载中
     */
    fun onAdLoading();

    /**
     * 广告加载完成
     *
     * @param state true：加载成功 false：加载失败
     */
    fun onAdComplete(state: Boolean);
}
