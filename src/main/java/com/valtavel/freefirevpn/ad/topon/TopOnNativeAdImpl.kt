/*
 * Loads and renders one TopOn native ad per activity, reporting each stage through DataReportUtil
 * and the BaseAdImpl notify callbacks. prepareLoad builds an ATNative loader tied to the calling
 * activity and tags the load with a fresh adSeq UUID. Its listener clears isLoading and reports
 * the result with the elapsed time. isAdComplete asks that loader whether an ad is ready, and
 * showNativeAdView binds the ready ad into an ATNativeAdView container, reporting impressions and
 * clicks under the same adSeq. A click, a failed load or a switch to another activity releases the
 * loader, so the next prepareLoad starts over.
 */
package com.valtavel.freefirevpn.ad.topon

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ad.BaseAdImpl
import com.valtavel.freefirevpn.util.DataReportUtil
import com.valtavel.freefirevpn.util.LogUtil
import com.valtavel.freefirevpn.util.TopOnViewUtil
import com.alsazo.ad.AdType
import java.lang.ref.WeakReference

/**
 * Topon的 原生或信息流 广告 初始化
 */
class TopOnNativeAdImpl(private val mAdId: String, private val mAdLocation: String) :
    BaseAdImpl(mAdId, mAdLocation) {

    private val adType: AdType = AdType.NATIVE

    /**
     * UUID tagging the current load. It is also stamped on the show, paid, click and close
     * reports, which ties them to the load that fetched the ad. It stays empty until the first
     * prepareLoad.
     */
    private var adSeq = ""

    private var nativeLoader: ATNative? = null

    /**
     * Activity the loader was built for, held weakly. Once the reference is cleared, it counts as
     * a different activity.
     */
    private var mCurrentActivity: WeakReference<Activity>? = null

    /**
     * True from the ad request until a success or failure callback that is not stale. A second
     * prepareLoad for the same activity in that window only calls notifyAdLoading.
     */
    private var isLoading = false

    /**
     * 检查将要加载广告(子类重写)
     * @param activity 上下文
     */
    override fun prepareLoad(activity: Activity?) {

        // A ready ad for the same activity is reported as loaded at once, with no new request.
        // activity must be non-null, since the !! inside isAdComplete throws on null.
        if (isAdComplete(activity)) {
            this.notifyAdLoadEnd(true)
            return
        }

        // A new page, or the first call when nothing is stored yet, forgets any running load and
        // destroys the old loader. release on a null loader does nothing.
        if (isDifferentActivity(activity!!)) {
            isLoading = false
            release()
        }

        if (isLoading) {
            notifyAdLoading()
            return
        }

        mCurrentActivity = WeakReference(activity)

        isLoading = true

        this.adSeq = DataReportUtil.generateUUID()

        // 广告加载开始
        DataReportUtil.reportAdLoadBegin(mAdLocation, mAdId, adType, adSeq)

        // Start of the timing window. For example, a load begun at 1000 ms and finished at 3500 ms
        // reports 2500 ms to reportAdLoadEnd.
        val beginTime = System.currentTimeMillis()
        // A load dropped for a new page finds a newer adSeq and leaves the current loader alone.
        val seq = adSeq

        nativeLoader = ATNative(activity, mAdId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                if (seq != adSeq) return


                LogUtil.logE("onNativeAdLoaded=>$mAdLocation")

                isLoading = false

                reportLoadFinish(true)


            }

            override fun onNativeAdLoadFail(error: AdError) {
                if (seq != adSeq) return
                val errorCode = error.code
                val errorMessage = error.desc
                val platformCode = error.platformCode
                val platformMSG = error.platformMSG
                LogUtil.logE("nativeAdLoadFail2==>$mAdLocation code=>$errorCode message=>$errorMessage platformCode=>$platformCode platformMSG=>$platformMSG")

                isLoading = false

                // Releasing before reporting makes isAdComplete return false from here on, so a
                // retry builds a new ATNative.
                release()

                // error.code is text; a non-numeric code is reported as -1, so callers still hear
                // of the failure.
                try {
                    reportLoadFinish(false, errorCode.toIntOrNull() ?: -1, errorMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            private fun reportLoadFinish(isOk: Boolean, errCode: Int = -1, errMsg: String = "") {
                // 广告加载完成
                DataReportUtil.reportAdLoadEnd(mAdLocation, mAdId, adType, System.currentTimeMillis() - beginTime, isOk, adSeq, errCode, errMsg)

                notifyAdLoadEnd(isOk)
            }
        })

        nativeLoader?.makeAdRequest()
    }

    override fun show(activity: Activity) {

    }

    override fun showNativeAdView(activity: Activity, adContainer: ViewGroup): View? {

        if (adContainer !is ATNativeAdView) {
            return null
        }

        // With no loader, or no ad fetched yet, the container is left untouched.
        val nativeAd = nativeLoader?.nativeAd ?: return null

        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(atNativeAdView: ATNativeAdView?, atAdInfo: ATAdInfo) {

                // 广告进行展示
                DataReportUtil.reportAdShow(mAdId, adType, mAdLocation, adSeq)

                val networkFirmId = atAdInfo.networkFirmId
                // Scales ecpm by 1000 and truncates, so 1.2345 becomes "1234".
                val value = ((atAdInfo.ecpm * 1000).toInt()).toString()
                val currencyCode = atAdInfo.currency
                val precision = atAdInfo.ecpmPrecision

                LogUtil.logE("nativeAdImpressed==>$mAdLocation platformId=>$networkFirmId value=>$value currencyCode=>$currencyCode precision=>$precision")

                // 根据各个广告平台 广告收益进行上报
                DataReportUtil.reportToponAdPaid(mAdId, adType, mAdLocation, adSeq, value, currencyCode, precision)
            }

            override fun onAdClicked(atNativeAdView: ATNativeAdView?, adInfo: ATAdInfo?) {

                // 广告进行点击
                DataReportUtil.reportAdClick(mAdId, adType, mAdLocation, adSeq)
                // 广告转化
                DataReportUtil.reportAdConversion(mAdId, adType, mAdLocation, adSeq)

                // 广告已关闭
                DataReportUtil.reportAdClose(mAdId, adType, mAdLocation, adSeq)

                // A click ends this ad: it is reported as closed and destroyed, so the next
                // prepareLoad must request a new one.
                release()

                notifyAdClick()
            }

            override fun onAdVideoStart(atNativeAdView: ATNativeAdView?) {
            }

            override fun onAdVideoProgress(atNativeAdView: ATNativeAdView?, progress: Int) {
            }

            override fun onAdVideoEnd(atNativeAdView: ATNativeAdView?) {
            }
        })

        // Express ads are rendered with no self-render view and no prepare info. Self-rendered ads
        // are drawn into the native_selfrender_view child, which TopOnViewUtil binds while filling
        // nativePrepareInfo for prepare.
        if (nativeAd.isNativeExpress) {
            nativeAd.renderAdContainer(adContainer, null)
            nativeAd.prepare(adContainer, null)
        } else {
            val nativePrepareInfo = ATNativePrepareInfo()
            val view = adContainer.findViewById<View>(R.id.native_selfrender_view)
            TopOnViewUtil.bindSelfRenderView(activity, nativeAd.adMaterial, view, nativePrepareInfo)

            nativeAd.renderAdContainer(adContainer, view)
            nativeAd.prepare(adContainer, nativePrepareInfo)
        }

        // Null on every path; the ad appears only inside adContainer.
        return null

    }

    /**
     * 是否加载完成
     */
    override fun isAdComplete(activity: Activity?): Boolean {

        if (isDifferentActivity(activity!!)) {
            return false
        }

        val atAdStatusInfo = nativeLoader?.checkAdStatus() ?: return false

        return atAdStatusInfo.isReady
    }

    /**
     * 是否为不同页面
     */
    private fun isDifferentActivity(activity: Activity): Boolean {
        // True when nothing is stored, when the weak reference was cleared, or when another
        // activity is passed.
        return mCurrentActivity?.get() == null || mCurrentActivity?.get() != activity
    }

    /**
     * 释放广告
     */
    private fun release() {
        nativeLoader?.nativeAd?.destory()
        nativeLoader = null
    }
}
