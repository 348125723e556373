/*
 * Loads and shows a TopOn interstitial for one placement and binds each load to the activity that
 * asked for it. prepareLoad builds a new ATInterstitial, attaches a listener and calls load. The
 * listener reports load end, show, revenue, click and close through DataReportUtil under the
 * load's adSeq, and calls the BaseAdImpl notify hooks. The requesting activity is held weakly, and
 * a different or collected activity counts as having no ready ad, so an ad loaded for one screen
 * is not shown on another. show only displays an ad the SDK reports ready, and the shared
 * InterstitialAdImpl flags track a full-screen ad on screen.
 */
package com.valtavel.freefirevpn.ad.topon

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.valtavel.freefirevpn.ad.BaseAdImpl
import com.valtavel.freefirevpn.ad.impl.InterstitialAdImpl
import com.valtavel.freefirevpn.util.DataReportUtil
import com.valtavel.freefirevpn.util.LogUtil
import com.alsazo.ad.AdType
import java.lang.ref.WeakReference

class TopOnInterstitialAdImpl(private val mAdId: String, private val mAdLocation: String) : BaseAdImpl(mAdId, mAdLocation) {

    /**
     * Replaced on every new load, and cleared on load failure, on close and on an activity change.
     */
    private var mInterstitialAd: ATInterstitial? = null

    private var clickCount: Int = 0
    private var isLoading: Boolean = false
    /**
     * A weak reference does not keep the activity alive; once it is collected it counts as a
     * different activity.
     */
    private var mCurrentActivity: WeakReference<Activity>? = null

    /**
     * Holds the seq of the most recent load; click, show and close reports read this field
     * directly.
     */
    private var adSeq: String = ""
    private val adType: AdType = AdType.INTERSTITIAL

    /**
     * The activity must be non-null, because it is dereferenced with !! both in isAdComplete and
     * below.
     */
    override fun prepareLoad(activity: Activity?) {
        if (isAdComplete(activity)) {
            notifyAdLoadEnd(true)
            return
        }
        // A load started for another activity is dropped and restarted
        if (isDifferentActivity(activity!!)) {
            // Clearing both lets the code below start a fresh load at once instead of reporting
            // loading.
            isLoading = false
            mInterstitialAd = null
        }
        if (isLoading) {
            notifyAdLoading()
            return
        }

        isLoading = true
        clickCount = 0

        mCurrentActivity = WeakReference<Activity>(activity)
        adSeq = DataReportUtil.generateUUID()
        DataReportUtil.reportAdLoadBegin(mAdLocation, mAdId, adType, adSeq)
        val beginTime = System.currentTimeMillis()
        // This copy stays with the listener, while the field moves on with later loads.
        val seq = adSeq

        // A fresh ad object per load. Its listener keeps this load's beginTime and adSeq; a load
        // dropped for another activity finds a newer adSeq and leaves the current load alone.
        mInterstitialAd = ATInterstitial(activity, mAdId)
        mInterstitialAd?.setAdListener(object : ATInterstitialListener {

            override fun onInterstitialAdLoaded() {
                // Suppose load A takes seq "a" and a new activity starts load B with "b". A's late
                // callback sees "a" != "b" and returns without touching the state.
                if (seq != adSeq) return
                LogUtil.logE("onInterstitialAdLoaded=>${mAdLocation}")
                // Nothing is stored here, because readiness is read later from isAdReady on the ad
                // object.
                isLoading = false
                reportLoadFinish(true)
            }

            override fun onInterstitialAdLoadFail(error: AdError) {
                if (seq != adSeq) return
                val code = error.getCode()
                val message = error.getDesc()
                val platformCode = error.getPlatformCode()
                val platformMSG = error.getPlatformMSG()
                LogUtil.logE("interstitialAdLoadFail2==>${mAdLocation} code=>${code} message=>${message} platformCode=>${platformCode} platformMSG=>${platformMSG}")
                // The failed object is dropped so isAdComplete reports false until a new load.
                mInterstitialAd = null
                isLoading = false
                // The SDK error code is a string. A non-numeric code is reported as -1, so the
                // failure still reaches the listeners.
                try {
                    reportLoadFinish(false, code.toIntOrNull() ?: -1, message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Unlike the load callbacks, this and the show and close callbacks do not compare seq.
            override fun onInterstitialAdClicked(adInfo: ATAdInfo) {
                DataReportUtil.reportAdClick(mAdId, adType, mAdLocation, adSeq, "")
                DataReportUtil.reportAdConversion(mAdId, adType, mAdLocation, adSeq)
                notifyAdClick()
            }

            override fun onInterstitialAdShow(atAdInfo: ATAdInfo) {
                InterstitialAdImpl.isShowing = true
                DataReportUtil.reportAdShow(mAdId, adType, mAdLocation, adSeq)
                val platformId = atAdInfo.networkFirmId
                // The ecpm is scaled by 1000 and truncated to a whole number, so 2.5 becomes
                // "2500" and anything below a thousandth is dropped.
                val value = atAdInfo.ecpm.times(1000).toInt().toString()
                val currencyCode = atAdInfo.currency
                val precision = atAdInfo.ecpmPrecision
                LogUtil.logE("interstitialAdImpressed==>${mAdLocation} platformId=>${platformId} value=>${value} currencyCode=>${currencyCode} precision=>${precision}")
                DataReportUtil.reportToponAdPaid(
                    mAdId,
                    adType,
                    mAdLocation,
                    adSeq,
                    value,
                    currencyCode,
                    precision
                )
                notifyAdShow()
            }

            override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
                // Dropping the shown ad makes the next prepareLoad create a fresh one.
                mInterstitialAd = null
                InterstitialAdImpl.isShowing = false
                InterstitialAdImpl.canShowSplash = true
                DataReportUtil.reportAdClose(mAdId, adType, mAdLocation, adSeq)
                notifyAdDismissed()
            }

            override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {
            }

            override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {
            }

            // Flags are reset and the failure is passed to listeners, but no DataReportUtil report
            // is made here.
            override fun onInterstitialAdVideoError(error: AdError?) {
                InterstitialAdImpl.isShowing = false
                InterstitialAdImpl.canShowSplash = true
                notifyAdShowFail(error?.getDesc() ?: "")
            }

            // Callers have already matched seq, so the adSeq field used here equals this load's
            // seq.
            private fun reportLoadFinish(isOk: Boolean, errCode: Int = -1, errMsg: String = "") {
                DataReportUtil.reportAdLoadEnd(
                    mAdLocation,
                    mAdId,
                    adType,
                    System.currentTimeMillis() - beginTime,
                    isOk,
                    adSeq,
                    errCode,
                    errMsg
                )
                notifyAdLoadEnd(isOk)
            }

        })
        // load runs only after the listener is attached, so the load result reaches it.
        mInterstitialAd?.load()
    }

    /**
     * When no ready ad exists for this activity, show returns without notifying anyone.
     */
    override fun show(activity: Activity) {
        if (!isAdComplete(activity)) {
            return
        }
        InterstitialAdImpl.canShowSplash = false
        DataReportUtil.reportAdPrepareShow(mAdId, adType, mAdLocation, adSeq)
        mInterstitialAd?.show(activity, ATShowConfig.Builder().build())
    }

    override fun showNativeAdView(activity: Activity, adContainer: ViewGroup): View? = null

    /**
     * True only when the same live activity requested the load and the SDK reports the ad ready.
     */
    override fun isAdComplete(activity: Activity?): Boolean {
        if (isDifferentActivity(activity!!)) {
            return false
        }
        return mInterstitialAd?.isAdReady ?: false
    }

    /**
     * Returns true before any load, when mCurrentActivity is still null, and also after the
     * activity is collected.
     */
    private fun isDifferentActivity(activity: Activity): Boolean {
        return mCurrentActivity?.get() == null
                || mCurrentActivity?.get() != activity
    }

}
