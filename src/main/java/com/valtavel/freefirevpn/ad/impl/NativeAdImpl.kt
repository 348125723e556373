/*
 * Loads one native ad for an ad unit and placement and renders it into the small native layout on
 * request. prepareLoad applies the same ready and in-flight checks as the interstitial path, and
 * builds a fresh AdLoader each time. That loader's callbacks store the ad in mNativeAd and report
 * load end, impressions and clicks. showNativeAdView binds the held ad to an inflated NativeAdView
 * without consuming it. Only a click clears mNativeAd, and for N_global a click also starts the
 * next load.
 */
package com.valtavel.freefirevpn.ad.impl

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valtavel.freefirevpn.App
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ad.BaseAdImpl
import com.valtavel.freefirevpn.util.DataReportUtil
import com.valtavel.freefirevpn.util.LogUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.alsazo.ad.AdType

class NativeAdImpl(private val mAdId: String, private val mAdLocation: String) :
    BaseAdImpl(mAdId, mAdLocation) {
    private var mNativeAd: NativeAd? = null

    override fun show(activity: Activity) {

    }

    private val adType: AdType = AdType.NATIVE
    /**
     * Prevents a duplicate request while one is in flight; either outcome clears it.
     */
    private var isLoading: Boolean = false
    /**
     * Per-load identifier attached to the reports for that ad; replaced when the next load starts.
     */
    private var adSeq: String = ""

    /**
     * The activity only reaches isAdComplete, which ignores it, so the click handler can call
     * prepareLoad(null).
     */
    override fun prepareLoad(activity: Activity?) {
        val adComplete = isAdComplete(activity)
        LogUtil.logD(
            "nativeAdPrepareLoad==>$mAdLocation mNativeAd != null=>$adComplete mAdId=>$mAdId isLoading=>$isLoading"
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

        adSeq = DataReportUtil.generateUUID()
        DataReportUtil.reportAdLoadBegin(mAdLocation, mAdId, adType, adSeq)

        val adLoadBeginTime = System.currentTimeMillis()

        val adLoader: AdLoader = AdLoader.Builder(App.mApp, mAdId)
            .forNativeAd { nativeAd: NativeAd ->
                LogUtil.logE("onNativeAdLoaded=>$mAdLocation")
                // The paid listener is attached as soon as the ad arrives, before the ad is stored
                // and the load end is reported.
                nativeAd.setOnPaidEventListener {
                    DataReportUtil.reportAdPaid(mAdId, adType, it, mAdLocation, adSeq)
                }
                isLoading = false
                mNativeAd = nativeAd
                reportLoadFinish(true, adLoadBeginTime)
            }.withAdListener(object : AdListener() {

                // The show event is reported on the SDK's impression, not when showNativeAdView
                // builds the view.
                override fun onAdImpression() {
                    super.onAdImpression()
                    DataReportUtil.reportAdShow(mAdId, adType, mAdLocation, adSeq)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mNativeAd = null
                    isLoading = false
                    val code = adError.code
                    val message = adError.message
                    LogUtil.logE("nativeAdLoadFail==>$mAdLocation code=>${code} message=>${message}")
                    reportLoadFinish(false, adLoadBeginTime, code, message)
                }

                // A click ends this ad's life: click, conversion and close are reported together,
                // and the held ad is dropped. These reports run before prepareLoad(null) replaces
                // adSeq, so they carry the clicked ad's seq.
                override fun onAdClicked() {
                    DataReportUtil.reportAdClick(mAdId, adType, mAdLocation, adSeq)
                    DataReportUtil.reportAdConversion(mAdId, adType, mAdLocation, adSeq)
                    DataReportUtil.reportAdClose(mAdId, adType, mAdLocation, adSeq)

                    mNativeAd = null
                    if (mAdLocation == "N_global") {
                        prepareLoad(null)
                    }
                    // 通知当前 AdImpl 的广告点击回调给消息订阅者
                    notifyAdClick()
                }
            }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * beginTime is passed in because the start time is a local of prepareLoad. A success keeps
     * errCode -1 and an empty message.
     */
    private fun reportLoadFinish(isOk: Boolean, beginTime: Long, errCode: Int = -1, errMsg: String = "") {
        val costTime = System.currentTimeMillis() - beginTime
        DataReportUtil.reportAdLoadEnd(mAdLocation, mAdId, adType, costTime, isOk, adSeq, errCode, errMsg)
        notifyAdLoadEnd(isOk)
    }

    /**
     * Returns null when no ad is held. adContainer is not used: the view is inflated without a
     * parent and returned for the caller to attach. The ad stays held, so it can be rendered again
     * until a click clears it.
     */
    override fun showNativeAdView(activity: Activity, adContainer: ViewGroup): View? {
        val nativeAd = mNativeAd
        if (nativeAd == null) {
            LogUtil.logE("NativeAd is null")
            return null
        }

        DataReportUtil.reportAdPrepareShow(mAdId, adType, mAdLocation, adSeq)

        val view: NativeAdView = LayoutInflater.from(App.mApp)
            .inflate(R.layout.native_ad_small, null) as NativeAdView

        val titleView: TextView = view.findViewById(R.id.title)
        titleView.text = nativeAd.headline
        view.headlineView = titleView

        val adBodyView: TextView = view.findViewById(R.id.content)
        adBodyView.text = nativeAd.body
        view.bodyView = adBodyView

        val callToActionView: TextView = view.findViewById(R.id.button)
        callToActionView.text = nativeAd.callToAction
        view.callToActionView = callToActionView

        // The icon is optional; the icon view is filled and registered only when the ad provides a
        // drawable.
        val drawable: Drawable? = nativeAd.icon?.drawable
        if (drawable != null) {
            val icon: ImageView = view.findViewById(R.id.icon)
            icon.setImageDrawable(drawable)
            view.iconView = icon
        }

        // Asset views are registered first so that setNativeAd binds the ad to them.
        view.setNativeAd(nativeAd)
        return view
    }

    override fun isAdComplete(activity: Activity?): Boolean {
        return mNativeAd != null
    }
}
