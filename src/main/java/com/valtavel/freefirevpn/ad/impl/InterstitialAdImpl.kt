/*
 * Loads and shows one Ad Manager interstitial at a time for an ad unit and placement, and reports
 * each stage to DataReportUtil and to subscribers through the notify methods. prepareLoad starts a
 * request unless an ad is already held or a request is in flight, and the load callback stores the
 * result in mAdManagerInterstitialAd. show hands that ad to the SDK, attaches the full-screen and
 * paid callbacks, and then clears the field, so each ad object is shown once. For the I_global
 * placement, show starts the next load straight away. The companion flags belong to the class and
 * track whether any interstitial is on screen.
 */
package com.valtavel.freefirevpn.ad.impl

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.valtavel.freefirevpn.App
import com.valtavel.freefirevpn.ad.BaseAdImpl
import com.valtavel.freefirevpn.util.AppUtil
import com.valtavel.freefirevpn.util.DataReportUtil
import com.valtavel.freefirevpn.util.LogUtil
import com.valtavel.freefirevpn.util.PreferencesUtil
import com.valtavel.freefirevpn.util.ThreadUtil
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.alsazo.ad.AdType

class InterstitialAdImpl(private val mAdId: String, private val mAdLocation: String) :
    BaseAdImpl(mAdId, mAdLocation) {

    /**
     * Class-wide state. isShowing is true from the SDK's showed callback until the dismissed or
     * failed callback. canShowSplash is false from the moment show hands over an ad until that ad
     * is dismissed or fails to show.
     */
    companion object {
        /**
         * Click cap for one load. The fifth click on an interstitial flags the user and closes the
         * app, as handled in onAdClicked; the counter restarts at 0 when a new load begins.
         */
        const val AD_COUNT = 5
        var isShowing: Boolean = false
        var canShowSplash: Boolean = true
    }

    private var mAdManagerInterstitialAd: AdManagerInterstitialAd? = null

    private val mContext: App = App.mApp
    /**
     * Set from the start of a request until either load callback runs. A second prepareLoad in
     * that window only reports loading and does not issue a duplicate request.
     */
    private var isLoading: Boolean = false
    private val adType: AdType = AdType.INTERSTITIAL
    /**
     * Identifier shared by every report for one load and the show that follows it; it is replaced
     * when each new load starts.
     */
    private var adSeq: String = ""
    private var interstitialAdClickCount: Int = 0

    /**
     * Synchronized with show on this instance so the ready and in-flight checks cannot interleave
     * with flag updates; the SDK callbacks run outside the lock. The activity only reaches
     * isAdComplete, which ignores it, so prepareLoad(null) works.
     */
    @Synchronized
    override fun prepareLoad(activity: Activity?) {
        val adComplete = isAdComplete(activity)
        LogUtil.logD(
            "interstitialAdPrepareLoad==>$mAdLocation mAdManagerInterstitialAd != null=>$adComplete mAdId=>$mAdId isLoading=>$isLoading"
        )

        if (adComplete) {
            notifyAdLoadEnd(true)
            // 通知当前 AdImpl 的广告加载完成回调给消息订阅者
            return
        }

        if (isLoading) {
            notifyAdLoading()
            // 通知当前 AdImpl 的广告加载中回调给消息订阅者
            return
        }

        isLoading = true
        interstitialAdClickCount = 0
        adSeq = DataReportUtil.generateUUID()
        DataReportUtil.reportAdLoadBegin(mAdLocation, mAdId, adType, adSeq)
        // Start time for the load duration: a begin time of 10,000 ms and a callback at 12,500 ms
        // give a costTime of 2,500.
        val adLoadBeginTime = System.currentTimeMillis()
        val adRequest = AdManagerAdRequest.Builder().build()
        val adManagerInterstitialAdLoadCallback =
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(adManagerInterstitialAd: AdManagerInterstitialAd) {
                    super.onAdLoaded(adManagerInterstitialAd)
                    LogUtil.logD("interstitialOnAdLoaded==>$mAdLocation")
                    isLoading = false
                    mAdManagerInterstitialAd = adManagerInterstitialAd
                    this.reportLoadFinish(true)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    mAdManagerInterstitialAd = null
                    isLoading = false
                    val code = loadAdError.code
                    val message = loadAdError.message
                    LogUtil.logE("interstitialAdLoadFail==>$mAdLocation code=>$code message=>$message")
                    this.reportLoadFinish(false, code, message)
                }

                // Shared by both outcomes. A success keeps the defaults, so its report carries
                // errCode -1 and an empty message.
                private fun reportLoadFinish(
                    isOk: Boolean,
                    errCode: Int = -1,
                    errMsg: String = ""
                ) {
                    val costTime = System.currentTimeMillis() - adLoadBeginTime
                    DataReportUtil.reportAdLoadEnd(
                        mAdLocation,
                        mAdId,
                        adType,
                        costTime,
                        isOk,
                        adSeq,
                        errCode,
                        errMsg
                    )
                    notifyAdLoadEnd(isOk)
                }

            }

        // The request uses the application context, not the activity. The result arrives later
        // through the callback above, so subscribers normally get the loading notice below before
        // the load end.
        AdManagerInterstitialAd.load(
            mContext,
            mAdId,
            adRequest,
            adManagerInterstitialAdLoadCallback
        )

        notifyAdLoading()
        // 通知当前 AdImpl 的广告加载中回调给消息订阅者
    }

    /**
     * Interstitials have no inline view, so callers always get null here.
     */
    override fun showNativeAdView(activity: Activity, adContainer: ViewGroup): View? {
        return null
    }

    /**
     * Consumes the held ad, leaving the field null whether showing succeeds or throws. A missing
     * ad is reported as a show failure and does not start a load.
     */
    @Synchronized
    override fun show(activity: Activity) {
        val mAdManagerInterstitialAd = mAdManagerInterstitialAd
        if (mAdManagerInterstitialAd == null) {
            LogUtil.logE("InterstitialAd is null")
            notifyAdShowFail("InterstitialAd is null")
            return
        }

        canShowSplash = false

        val adLocation = mAdLocation
        // The callbacks run after show returns, when I_global's reload has given the field a new seq.
        val adSeq = this.adSeq
        DataReportUtil.reportAdPrepareShow(mAdId, adType, adLocation, adSeq)
        // Both listeners are attached before show so that no event from this ad is missed. They
        // report with the captured location and seq.
        mAdManagerInterstitialAd.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    isShowing = true
                    DataReportUtil.reportAdShow(mAdId, adType, adLocation, adSeq)
                    // 通知当前 AdImpl 的广告显示回调给消息订阅者
                    notifyAdShow()
                }

                override fun onAdClicked() {
                    // Once the cap is reached, further clicks on the same ad are ignored and not
                    // reported.
                    if (interstitialAdClickCount >= AD_COUNT) {
                        return
                    }
                    val hasBrowser = AppUtil.isBrowserInstalled()
                    val hasGooglePlayServices = AppUtil.isGooglePlayServicesInstalled()
                    val hasGooglePlayStore = AppUtil.isGooglePlayStoreInstalled()

                    // The prefix increment happens here, so result carries the new count: the
                    // fifth click builds count=5 and then takes the branch below.
                    val result =
                        "count=${++interstitialAdClickCount}," +
                                "hasBrowser=$hasBrowser," +
                                "hasGooglePlayServices=$hasGooglePlayServices," +
                                "hasGooglePlayStore=$hasGooglePlayStore"

                    LogUtil.logE("onAdClicked==>$result")

                    DataReportUtil.reportAdClick(mAdId, adType, adLocation, adSeq, result)
                    DataReportUtil.reportAdConversion(mAdId, adType, adLocation, adSeq)

                    // At the cap, the click is still reported, the user is flagged both remotely
                    // and in preferences, and the app quits after one second. Subscribers get no
                    // click notice for this click.
                    if (interstitialAdClickCount >= AD_COUNT) {
                        DataReportUtil.reportBlackUser("$result,adLocation=${adLocation}")

                        PreferencesUtil.putValue("black_user", true)
                        ThreadUtil.postDelayed(
                            Runnable {
                                AppUtil.quitApp()
                            },
                            1000
                        )
                        return
                    }

                    // 通知当前 AdImpl 的广告点击回调给消息订阅者
                    notifyAdClick()
                }


                override fun onAdDismissedFullScreenContent() {
                    LogUtil.logE("onAdDismissedFullScreenContent==>")
                    // The qualified name is needed because the local copy shadows the field. Only
                    // the shown ad is dropped: a replacement that I_global loaded meanwhile stays.
                    if (this@InterstitialAdImpl.mAdManagerInterstitialAd === mAdManagerInterstitialAd) {
                        this@InterstitialAdImpl.mAdManagerInterstitialAd = null
                    }
                    isShowing = false
                    canShowSplash = true
                    DataReportUtil.reportAdClose(mAdId, adType, adLocation, adSeq)
                    // 通知当前 AdImpl 的广告关闭回调给消息订阅者
                    notifyAdDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    LogUtil.logE("onAdFailedToShowFullScreenContent==>${adError.message}")
                    super.onAdFailedToShowFullScreenContent(adError)
                    isShowing = false
                    canShowSplash = true
                    DataReportUtil.reportShowFailed(
                        mAdId,
                        adType,
                        adLocation,
                        adSeq,
                        adError.code,
                        adError.message
                    )
                    // 通知当前 AdImpl 的广告显示错误回调给消息订阅者
                    notifyAdShowFail(adError.message)
                }
            }

        mAdManagerInterstitialAd.setOnPaidEventListener {
            DataReportUtil.reportAdPaid(mAdId, adType, it, adLocation, adSeq)
        }

        // Exceptions from show are printed and swallowed. The finally block still clears the field
        // and, for I_global, starts a preload. The nested prepareLoad call works because JVM
        // monitors are reentrant.
        try {
            mAdManagerInterstitialAd.show(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.mAdManagerInterstitialAd = null
            if (mAdLocation == "I_global") {
                prepareLoad(null)
            }
        }
    }

    /**
     * Ready means an ad object is held; the activity argument is not consulted.
     */
    override fun isAdComplete(activity: Activity?): Boolean {
        return mAdManagerInterstitialAd != null
    }
}
