package com.valtavel.freefirevpn.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.valtavel.freefirevpn.ad.callback.OnAdLoadListener
import com.valtavel.freefirevpn.ad.callback.OnAdShowListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One ad slot: an ad unit id at one location, loaded and shown through an ad SDK by a subclass.
 * Subclasses report through the notify* methods; the base relays show events to the single show
 * listener and load events to every load listener (the lifecycle observers of the pages waiting
 * on this slot, which lives for the whole process).
 *
 * The id and location are only passed on: subclasses keep their own private copies.
 */
abstract class BaseAdImpl(adId: String, adLocation: String) {

    private var mAdShowListener: OnAdShowListener? = null

    /**
     * Copy-on-write, so a listener may remove itself while it is being notified.
     */
    private val mAdLoadListeners = CopyOnWriteArrayList<OnAdLoadListener>()

    abstract fun prepareLoad(activity: Activity?)

    abstract fun show(activity: Activity)

    abstract fun showNativeAdView(activity: Activity, adContainer: ViewGroup): View?

    abstract fun isAdComplete(activity: Activity?): Boolean

    fun setAdShowListener(listener: OnAdShowListener?) {
        mAdShowListener = listener
    }

    fun removeAdShowListener() {
        mAdShowListener = null
    }

    fun addAdLoadListener(listener: OnAdLoadListener) {
        mAdLoadListeners.addIfAbsent(listener)
    }

    fun removeAdLoadListener(listener: OnAdLoadListener) {
        mAdLoadListeners.remove(listener)
    }

    protected fun notifyAdLoading() {
        mAdLoadListeners.forEach { it.onAdLoading() }
    }

    protected fun notifyAdLoadEnd(isSuccess: Boolean) {
        mAdLoadListeners.forEach { it.onAdComplete(isSuccess) }
    }

    // Each notify reads the listener once before calling it, because the listener may remove
    // itself (removeAdShowListener) inside its own callback.

    protected fun notifyAdShow() {
        mAdShowListener?.onAdShow()
    }

    protected fun notifyAdClick() {
        mAdShowListener?.onAdClicked()
    }

    protected fun notifyAdDismissed() {
        mAdShowListener?.onAdDismissed()
    }

    protected fun notifyAdShowFail(msg: String) {
        mAdShowListener?.onAdShowFail(msg)
    }

    protected fun notifyRewarded() {
        mAdShowListener?.onReward()
    }
}
