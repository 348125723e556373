/*
 * Loads and shows one TopOn rewarded video per activity, reporting each stage through
 * DataReportUtil and the BaseAdImpl notify callbacks. prepareLoad creates an ATRewardVideoAd for
 * the calling activity, tags the load with a fresh adSeq UUID and starts it. show plays the ad
 * only if isAdComplete finds it ready for that same activity. From there the listener drives the
 * flow: load results clear isLoading, play start and close are reported under adSeq, and onReward
 * forwards the reward. Around playback it sets the shared isShowing and canShowSplash flags on
 * InterstitialAdImpl. A close, a failed load or a change of activity drops the ad object, so the
 * next prepareLoad requests again.
 */
package com.valtavel.freefirevpn.ad.topon

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.valtavel.freefirevpn.ad.BaseAdImpl
import com.valtavel.freefirevpn.ad.impl.InterstitialAdImpl
import com.valtavel.freefirevpn.util.DataReportUtil
import com.valtavel.freefirevpn.util.LogUtil
import com.alsazo.ad.AdType
import java.lang.ref.WeakReference

/**
 * Topon的 激励广告
 */
class TopOnRewardedAdImpl(private val mAdId: String, private val mAdLocation: String) :
    BaseAdImpl(mAdId, mAdLocation) {

    private val adType: AdType = AdType.REWARDED

    private var adSeq = ""

    private var mCurrentActivity: WeakReference<Activity>? = null
    /**
     * Null before any load and after a close or failed load; in those states isAdComplete returns
     * false.
     */
    private var mRewardVideoAd: ATRewardVideoAd? = null
    private var isLoading = false

    /**
     * 检查将要加载广告(子类重写)
     * @param activity 上下文
     */
    override fun prepareLoad(activity: Activity?) {

        // A ready ad for the same activity is reported as loaded with no new request. activity
        // must be non-null, since the !! inside isAdComplete throws on null.
        if (isAdComplete(activity)) {
            this.notifyAdLoadEnd(true)
            return
        }

        // On another page, the old ad object is dropped and any running load is forgotten. Its
        // late load callbacks are skipped by the seq check below.
        if (isDifferentActivity(activity!!)) {
            isLoading = false
            mRewardVideoAd = null
        }

        if (isLoading) {
            notifyAdLoading()
            return
        }

        isLoading = true

        mCurrentActivity = WeakReference(activity)

        this.adSeq = DataReportUtil.generateUUID()

        // 广告加载开始
        DataReportUtil.reportAdLoadBegin(mAdLocation, mAdId, adType, adSeq)

        // Start of the timing window. For example, a load begun at 1000 ms and finished at 3500 ms
        // reports 2500 ms to reportAdLoadEnd.
        val beginTime = System.currentTimeMillis()
        // A load dropped for a new page finds a newer adSeq and leaves the current load alone.
        val seq = adSeq

        mRewardVideoAd = ATRewardVideoAd(activity, mAdId)
        mRewardVideoAd?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                if (seq != adSeq) return

                LogUtil.logE("onRewardedAdLoaded=>$mAdLocation")

                isLoading = false

                reportLoadFinish(true)
            }

            override fun onRewardedVideoAdFailed(error: AdError) {
                if (seq != adSeq) return
                val errorCode = error.code
                val errorMessage = error.desc
                val platformCode = error.platformCode
                val platformMSG = error.platformMSG
                LogUtil.logE("onRewardedAdLoadFail2==>$mAdLocation code=>$errorCode message=>$errorMessage platformCode=>$platformCode platformMSG=>$platformMSG")

                // Dropping the ad makes isAdComplete false, so a retry builds a new
                // ATRewardVideoAd. A non-numeric error code is reported as -1.
                mRewardVideoAd = null

                isLoading = false

                try {
                    reportLoadFinish(false, errorCode.toIntOrNull() ?: -1, errorMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Undoes the canShowSplash block set in show and clears isShowing. A null error gives
            // an empty message.
            override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {
                InterstitialAdImpl.isShowing = false
                InterstitialAdImpl.canShowSplash = true
                notifyAdShowFail(adError?.desc ?: "")
            }

            // Play callbacks have no seq check. They report under whatever adSeq is current when
            // they fire.
            override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo) {

                InterstitialAdImpl.isShowing = true

                // 广告进行展示
                DataReportUtil.reportAdShow(mAdId, adType, mAdLocation, adSeq)

                val networkFirmId = atAdInfo.networkFirmId
                // Scales ecpm by 1000 and truncates, so 1.2345 becomes "1234".
                val value = ((atAdInfo.ecpm * 1000).toInt()).toString()
                val currencyCode = atAdInfo.currency
                val precision = atAdInfo.ecpmPrecision

                LogUtil.logE("onRewardedVideoAdPlayStart==>$mAdLocation platformId=>$networkFirmId value=>$value currencyCode=>$currencyCode precision=>$precision")

                // 根据各个广告平台 广告收益进行上报
                DataReportUtil.reportToponAdPaid(mAdId, adType, mAdLocation, adSeq, value, currencyCode, precision)

                notifyAdShow()
            }

            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
            }

            override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
                // 广告进行点击
                DataReportUtil.reportAdClick(mAdId, adType, mAdLocation, adSeq, "")
                // 广告转化
                DataReportUtil.reportAdConversion(mAdId, adType, mAdLocation, adSeq)

                notifyAdClick()
            }

            // The ad is cleared and both InterstitialAdImpl flags are reset before
            // notifyAdDismissed. A listener reacting to the dismissal therefore already finds no
            // ready ad.
            override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {

                mRewardVideoAd = null

                InterstitialAdImpl.isShowing = false

                InterstitialAdImpl.canShowSplash = true
                // 广告已关闭
                DataReportUtil.reportAdClose(mAdId, adType, mAdLocation, adSeq)

                notifyAdDismissed()
            }

            // The reward is forwarded as its own event, apart from close.
            override fun onReward(atAdInfo: ATAdInfo?) {
                notifyRewarded()
            }

            private fun reportLoadFinish(isOk: Boolean, errCode: Int = -1, errMsg: String = "") {
                // 广告加载完成
                DataReportUtil.reportAdLoadEnd(mAdLocation, mAdId, adType, System.currentTimeMillis() - beginTime, isOk, adSeq, errCode, errMsg)

                notifyAdLoadEnd(isOk)
            }

        })

        mRewardVideoAd?.load()
    }

    /**
     * 展示广告
     */
    override fun show(activity: Activity) {

        // Returns silently, with no show-fail notice, when no ad is ready for this activity.
        if (!isAdComplete(activity)) {
            return
        }

        // Set to false here and back to true only in onRewardedVideoAdClosed or
        // onRewardedVideoAdPlayFailed.
        InterstitialAdImpl.canShowSplash = false

        DataReportUtil.reportAdPrepareShow(mAdId, adType, mAdLocation, adSeq)

        val showConfig = ATShowConfig.Builder().build()
        mRewardVideoAd?.show(activity, showConfig)
    }

    /**
     * 是否加载完成
     */
    override fun isAdComplete(activity: Activity?): Boolean {

        if (isDifferentActivity(activity!!)) {
            return false
        }

        return mRewardVideoAd?.isAdReady ?: false
    }

    /**
     * 是否为不同页面
     */
    private fun isDifferentActivity(activity: Activity): Boolean {
        return mCurrentActivity?.get() == null || mCurrentActivity?.get() != activity
    }

    /**
     * Always null; this ad type renders no native view.
     */
    override fun showNativeAdView(activity: Activity, adContainer: ViewGroup): View? {
        return null
    }
}
