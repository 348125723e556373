/*
 * Shows a full-width loading dialog that cannot be cancelled while AdManager loads the ad
 * described by an AdCheckInfo, then dismisses itself and reports whether loading succeeded. The
 * caller passes the AdCheckInfo, attaches a result lambda with setCallback and adds the dialog
 * with show. onViewCreated subscribes to load-status events for the ad location and then starts a
 * rewarded or an interstitial load. The first status other than LOADING, missing ad info or a
 * finishing activity all end in onCallback.
 */
package com.valtavel.freefirevpn.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.valtavel.freefirevpn.ad.AdCheckInfo
import com.valtavel.freefirevpn.ad.AdLoadStatus
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.databinding.DialogLoadingBinding
import com.google.gson.Gson

/**
 * 展示广告时的 loading
 * */
class AdLoadDialog : DialogFragment {

    companion object {
        private const val AD_INFO_KEY = "ad_info"
        /**
         * Load timeout handed to AdManager, in milliseconds: 20 × 1000 = 20000.
         */
        const val LOADING_DURATION_DEFAULT = 20L * 1000
    }

    /**
     * Lets the fragment framework recreate the dialog without arguments; the ad info then comes
     * back from savedInstanceState as Gson JSON.
     */
    constructor() : super()
    constructor(adCheckInfo: AdCheckInfo) : this() {
        this.adCheckInfo = adCheckInfo
    }

    private lateinit var mBinding: DialogLoadingBinding
    // 是否有加载到广告
    private var isLoadSuccess = false
    /**
     * Not saved in the bundle, so a recreated dialog dismisses without notifying anyone.
     */
    private var mCallback: ((isLoadSuccess: Boolean) -> Unit)? = null
    private val mAdManager = AdManager()
    private var adCheckInfo: AdCheckInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogLoadingBinding.inflate(inflater, container, false)
        savedInstanceState?.also {
            val adInfo = it.getString(AD_INFO_KEY) ?: ""
            adCheckInfo = Gson().fromJson(adInfo, AdCheckInfo::class.java)
        }
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.also {
            // Stretches the window to the full display width and keeps the height the window
            // already has.
            it.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without ad info nothing can load, so the dialog closes at once and reports false.
        val adInfo = adCheckInfo ?: run {
            onCallback()
            return
        }
        // Subscribes before the load starts so no status update is missed. LOADING is skipped, and
        // any other status ends the dialog; success is true only for SUCCESS.
        mAdManager.subscribeAdLoadStatusEvent(adInfo.adLocation,this){
            if (it.status == AdLoadStatus.LOADING) {
                return@subscribeAdLoadStatusEvent
            }
            isLoadSuccess = it.status == AdLoadStatus.SUCCESS
            onCallback()
        }

        activity?.also { activity ->
            if (activity.isFinishing || activity.isDestroyed) {
                onCallback()
                return
            }
            // The add-time locations use rewarded ads, all others interstitial ads
            if (adInfo.adLocation == "R_add_time_detail" || adInfo.adLocation == "R_add_time_main") {
                mAdManager.loadRewardedAd(activity, LOADING_DURATION_DEFAULT, adInfo.adLocation, adInfo.adid, this)
            } else {
                mAdManager.loadInterstitialAd(activity, LOADING_DURATION_DEFAULT, adInfo.adLocation, adInfo.adid, this)
            }
        } ?: onCallback()
    }

    /**
     * Dismisses first, then reports isLoadSuccess, which stays false unless a SUCCESS status
     * arrived.
     */
    private fun onCallback() {
        dismissAllowingStateLoss()
        mCallback?.invoke(isLoadSuccess)
    }

    fun setCallback(callback: (isLoadSuccess: Boolean) -> Unit): AdLoadDialog {
        mCallback = callback
        return this
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adCheckInfo?.also {
            outState.putString(AD_INFO_KEY, Gson().toJson(it))
        }
    }

    fun show(manager: FragmentManager) {
        val ft = manager.beginTransaction()
        // Committing with state loss allowed lets the dialog be shown even after the host has
        // saved its state.
        ft.add(this, "loading")
        ft.commitAllowingStateLoss()
    }
}
