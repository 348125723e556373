/*
 * Loads and shows one AdMob rewarded ad for one placement, and reports each stage through
 * DataReportUtil and the notify hooks of BaseAdImpl. prepareLoad keeps at most one load running.
 * The loaded ad waits in mRewardedAd until show hands it to the SDK and clears it, so each loaded
 * ad is shown at most once. A UUID made for each load, adSeq, links the load, show, click, paid
 * and close reports. The shared flags on InterstitialAdImpl are set when the ad goes on screen and
 * reset when it is dismissed or fails to show.
 */
package com.valtavel.freefirevpn.ad.impl

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.valtavel.freefirevpn.App
import com.valtavel.freefirevpn.ad.BaseAdImpl
import com.valtavel.freefirevpn.util.DataReportUtil
import com.valtavel.freefirevpn.util.LogUtil
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.alsazo.ad.AdType

class RewardedAdImpl(private val mAdId: String, private val mAdLocation: String) : BaseAdImpl(mAdId, mAdLocation) {

    private val mContext: App = App.mApp
    /**
     * A non-null value is the whole readiness test in isAdComplete.
     */
    private var mRewardedAd: RewardedAd? = null
    /**
     * Set before the load request and cleared in both load callbacks; while it is true, further
     * prepareLoad calls only report loading.
     */
    private var isLoading: Boolean = false
    private var rewardedAdClickCount: Int = 0

    /**
     * Empty until the first load; replaced at the start of every load.
     */
    private var adSeq: String = ""
    private val adType: AdType = AdType.REWARDED

    /**
     * There are three outcomes: a held ad reports a successful load at once, a load in flight
     * reports loading, and otherwise a new load starts.
     */
    @Synchronized
    override fun prepareLoad(activity: Activity?) {
        val adComplete = isAdComplete(activity)
        LogUtil.logD("rewardedAdPrepareLoad==>$mAdLocation rewardedAd != null=>${adComplete} mAdId=>${mAdId} isLoading=>${isLoading}")
        if (adComplete) {
            notifyAdLoadEnd(true)
            return
        }
        if (isLoading) {
            notifyAdLoading()
            return
        }

        isLoading = true
        rewardedAdClickCount = 0
        adSeq = DataReportUtil.generateUUID()
        DataReportUtil.reportAdLoadBegin(mAdLocation, mAdId, adType, adSeq)
        // Load time is reported as elapsed milliseconds; a start at 1000 and a callback at 1850
        // report 850.
        val beginTime = System.currentTimeMillis()

        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(mContext, mAdId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                super.onAdLoaded(rewardedAd)
                LogUtil.logD("rewardedAdLoaded==>$mAdLocation")
                // The ad is stored before reportLoadFinish, so listeners woken by
                // notifyAdLoadEnd(true) already see isAdComplete as true.
                isLoading = false
                mRewardedAd = rewardedAd
                reportLoadFinish(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // A failed load leaves mRewardedAd as it was, so the next prepareLoad starts over.
                isLoading = false
                val code = loadAdError.code
                val message = loadAdError.message
                LogUtil.logE("rewardedAdLoadFail==>$mAdLocation code=>$code message=>$message")
                reportLoadFinish(false, code, message)
            }

            // A success uses the defaults, -1 and an empty message, as its error fields.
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

        notifyAdLoading()
    }

    @Synchronized
    override fun show(activity: Activity) {
        // With nothing loaded the show fails at once.
        if (mRewardedAd == null) {
            LogUtil.logE("rewardedAd is null")
            notifyAdShowFail("rewardedAd is null")
            return
        }
        // canShowSplash stays false until the dismiss or show-failure callback sets it back to
        // true.
        InterstitialAdImpl.canShowSplash = false

        val adLocation = mAdLocation
        // The callbacks run after show returns, when R_global's reload has given the field a new seq.
        val adSeq = this.adSeq
        DataReportUtil.reportAdPrepareShow(mAdId, adType, adLocation, adSeq)
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                InterstitialAdImpl.isShowing = true
                DataReportUtil.reportAdShow(mAdId, adType, adLocation, adSeq)
                notifyAdShow()
            }

            override fun onAdClicked() {
                DataReportUtil.reportAdClick(mAdId, adType, adLocation, adSeq, "")
                DataReportUtil.reportAdConversion(mAdId, adType, adLocation, adSeq)
                notifyAdClick()
            }

            override fun onAdDismissedFullScreenContent() {
                LogUtil.logE("onAdDismissedFullScreenContent==>")
                InterstitialAdImpl.isShowing = false
                InterstitialAdImpl.canShowSplash = true

                DataReportUtil.reportAdClose(mAdId, adType, adLocation, adSeq)
                notifyAdDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                LogUtil.logE("onAdFailedToShowFullScreenContent==>${adError.message}")
                super.onAdFailedToShowFullScreenContent(adError)
                InterstitialAdImpl.isShowing = false
                InterstitialAdImpl.canShowSplash = true
                DataReportUtil.reportShowFailed(
                    mAdId,
                    adType,
                    adLocation,
                    adSeq,
                    adError.code,
                    adError.message
                )

                notifyAdShowFail(adError.message)
            }
        }
        // Revenue events are tagged with the same captured seq as the show reports.
        mRewardedAd?.onPaidEventListener = object : OnPaidEventListener {
            override fun onPaidEvent(value: AdValue) {
                DataReportUtil.reportAdPaid(mAdId, adType, value, adLocation, adSeq)
            }

        }

        // An exception from show is only printed. No show-fail notification is sent for it.
        try {
            mRewardedAd?.show(activity, object : OnUserEarnedRewardListener {
                override fun onUserEarnedReward(rewardItem: RewardItem) {
                    notifyRewarded()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The ad is cleared whether or not show threw, so isAdComplete turns false and the
            // next prepareLoad fetches a new ad.
            mRewardedAd = null
            // The global rewarded slot preloads its next ad right after showing
            if (mAdLocation == "R_global") {
                // The activity may be null here because this class never reads it when loading.
                prepareLoad(null)
            }
        }
    }

    /**
     * A rewarded ad has no inline view, so nothing is offered for a container.
     */
    override fun showNativeAdView(activity: Activity, adContainer: ViewGroup): View? = null

    /**
     * Readiness ignores the activity and depends only on a held ad.
     */
    override fun isAdComplete(activity: Activity?): Boolean = mRewardedAd != null

}
