package com.valtavel.freefirevpn.util

/**
 * Holds the install referrer, sent as the "refer" parameter of every backend request. The
 * referrer comes from the store after install, so it may arrive after the first requests; it is
 * kept in preferences, and a new value is announced so the settings are fetched again with it
 * (AdManager). No store referrer client is in this build, so nothing delivers one by itself.
 */
object ReferUtil {

    private const val REFER_KEY = "install_refer"

    private var mOnChangeListener: (() -> Unit)? = null

    fun getRefer(): String = PreferencesUtil.getStringValue(REFER_KEY, "")

    /**
     * One listener; a later call replaces the earlier one.
     */
    fun setOnChangeListener(listener: () -> Unit) {
        mOnChangeListener = listener
    }

    /**
     * Stores the referrer once it is known; only a different value notifies the listener.
     */
    fun setRefer(refer: String) {
        if (refer == getRefer()) return
        PreferencesUtil.putValue(REFER_KEY, refer)
        mOnChangeListener?.invoke()
    }
}
