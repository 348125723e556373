/*
 * Shows the connected-state screen, which displays the chosen region, the remaining time and live
 * download and upload rates, and runs the disconnect and speed-test actions through an optional ad
 * step before finishing them. Proxy events from ProxyViewModel update the text views, and click
 * handlers open dialogs. A confirmed dialog leads to an ad lookup, then AdLoadDialog, then showAd,
 * and its completion callback ends in doDisconnected or doShowSpeedResultDialog. mSpeedDialog and
 * mSpeedElapsed carry the speed-test state across that ad detour. The binding exists only after
 * onCreateView, so the members that touch it check isInitialized first.
 */
package com.valtavel.freefirevpn.ui.activity.main.connected

import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.TextUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ad.AdCheckInfo
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.ad.callback.OnAdShowListener
import com.valtavel.freefirevpn.databinding.FragmentConnectedBinding
import com.valtavel.freefirevpn.ui.activity.main.BaseFragment
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.dialog.AdLoadDialog
import com.valtavel.freefirevpn.ui.dialog.DisconnectDialog
import com.valtavel.freefirevpn.ui.dialog.SpeedDialog
import com.valtavel.freefirevpn.util.RegionUtil
import com.valtavel.freefirevpn.util.TimerUtil
import com.valtavel.freefirevpn.vm.proxy.ProxyAction
import com.valtavel.freefirevpn.vm.proxy.ProxyEvent
import com.valtavel.freefirevpn.vm.proxy.ProxyViewModel

class ConnectedFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. getVipViewGroup and updateRegion check isInitialized, so calling
     * them before the view exists returns null or does nothing.
     */
    private lateinit var mBinding: FragmentConnectedBinding

    private val mAdManager = AdManager()
    /**
     * Holds the value passed back by the SpeedDialog callback until the ad flow ends, when
     * doShowSpeedResultDialog hands it back to the same dialog.
     */
    private var mSpeedElapsed = 0L
    /**
     * Non-null only while the speed dialog is open, because its dismiss listener clears it. A
     * result that arrives after dismissal is dropped by the safe call in doShowSpeedResultDialog.
     */
    private var mSpeedDialog: SpeedDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentConnectedBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Before inflation this yields null instead of throwing on the uninitialized lateinit.
     */
    override fun getVipViewGroup(): ViewGroup? =
        if (::mBinding.isInitialized) mBinding.llVip else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is tied to this fragment. Both countdown events and last-remain-time
        // events rewrite tvTime, speed events rewrite both rate labels, and all other events are
        // ignored.
        ProxyViewModel.subscribeEvent(this) {
            when (it) {
                is ProxyEvent.CountDownEvent -> {
                    val remainTime = it.remainTime
                    mBinding.tvTime.text = TimerUtil.formatRemainTime(remainTime)
                }

                is ProxyEvent.SpeedChangeEvent -> {
                    val stats = it.stats
                    val activity = activity
                    // The rates are passed to Formatter.formatFileSize, and "/s" is appended so
                    // the label reads as a size per second.
                    mBinding.tvDownload.text =
                        "${Formatter.formatFileSize(activity, stats.mRxRate)}/s"
                    mBinding.tvUpload.text = "${Formatter.formatFileSize(activity, stats.mTxRate)}/s"
                }


                is ProxyEvent.LastRemainTimeEvent -> {
                    val remainTime = it.remainTime
                    mBinding.tvTime.text = TimerUtil.formatRemainTime(remainTime)
                }


                else -> {}
            }
        }

        mBinding.ivDisconnect.setOnClickListener {
            disConnect()
        }
        mBinding.ivMenu.setOnClickListener {
            val activity = activity
            if (activity is MainActivity) {
                activity.openDrawer()
            }
        }
        mBinding.llChooseServer.setOnClickListener {
            val activity = activity
            if (activity is MainActivity) {
                activity.openChooseActivity()
            }
        }
        // Tapping the whole server row behaves exactly like tapping the choose-server row.
        mBinding.llServer.setOnClickListener {
            mBinding.llChooseServer.performClick()
        }
        mBinding.tvTest.setOnClickListener {
            showSpeedDialog()
        }
        // requireArguments throws if the fragment was built without arguments, which is why
        // newInstance exists. A missing name or code becomes an empty string, and a missing VIP
        // flag reads as false.
        requireArguments().apply {
            val regionName = getString(REGION_NAME_KEY) ?: ""
            val regionCode = getString(REGION_CODE_KEY) ?: ""
            val isVip = getBoolean(IS_VIP_KEY)
            updateRegion(regionName, regionCode, isVip)
        }
        // Asks for the last remaining time so the label fills without waiting for the next
        // countdown tick. The LastRemainTimeEvent branch above writes the reply into tvTime.
        ProxyViewModel.sendAction(ProxyAction.GetLastRemainTime)
    }

    /**
     * Does nothing if the activity is gone or finishing. The dialog callback stores the value it
     * reports and then starts the speed-test ad flow.
     */
    private fun showSpeedDialog() {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        mSpeedDialog = SpeedDialog(activity) {
            mSpeedElapsed = it
            loadSpeedAd()
        }.apply {
            setOnDismissListener {
                mSpeedDialog = null
            }
        }
        mSpeedDialog?.show()
    }

    private fun disConnect() {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        DisconnectDialog(activity) {
            loadDisconnectedAd()
        }.show()
    }


    /**
     * Picks the disconnect path from the ad group config, where the first entry with a non-empty
     * adid decides. For example, with entries I_report_ias_tips (empty id) then I_disconnect (has
     * id), the first is skipped, the report flag is set to false and the disconnect ad loads. If
     * no group or list is found, the lookup falls to realLoadDisconnectedAd by location. If no
     * entry has an id, the proxy disconnects without touching the report flag.
     */
    private fun loadDisconnectedAd() {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        if (activity !is MainActivity) {
            return
        }
        val adLocation = "I_disconnect"
        val adGroup = mAdManager.getGroupName(adLocation)
        if (adGroup == null) {
            realLoadDisconnectedAd(adLocation, null)
            return
        }
        val list = mAdManager.getGroupConfigList(adGroup)
        if (list == null) {
            realLoadDisconnectedAd(adLocation, null)
            return
        }
        for (item in list) {
            val info = mAdManager.checkAdConfigAndGetId(item)
            if (!TextUtils.isEmpty(info.adid)) {
                if (item == "I_disconnect") {
                    activity.setNeedShowReportAd(false)
                    realLoadDisconnectedAd("I_disconnect", info)
                } else if (item == "I_report_ias_tips") {
                    activity.setNeedShowReportAd(true)
                    doDisconnected()
                } else {
                    activity.setNeedShowReportAd(false)
                    doDisconnected()
                }
                return
            }
        }
        this.doDisconnected()
    }


    /**
     * 加载对应id的广告
     */
    private fun realLoadDisconnectedAd(adLocation: String, checkAdIdInfo: AdCheckInfo?) {
        // Reuses the info already checked in the group loop. Null means it is looked up here by
        // location.
        val realCheckAdIdInfo = checkAdIdInfo ?: mAdManager.checkAdConfigAndGetId(adLocation)
        if (!TextUtils.isEmpty(realCheckAdIdInfo.adid)) {
            // Disconnects whether the ad loads or fails, so the user is never left connected by an
            // ad error.
            AdLoadDialog(realCheckAdIdInfo).setCallback { success ->
                if (success) {
                    this.showAd(adLocation)
                } else {
                    this.doDisconnected()
                }
            }.show(parentFragmentManager)
        } else {
            // 直接断开
            this.doDisconnected()
        }

    }


    /**
     * Follows the same pattern as the disconnect path. The ad is tried only when I_test_speed has
     * a non-empty adid; otherwise, or if loading fails, the speed result is shown directly.
     */
    private fun loadSpeedAd() {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val checkAdIdInfo = mAdManager.checkAdConfigAndGetId("I_test_speed")
        if (!TextUtils.isEmpty(checkAdIdInfo.adid)) {
            AdLoadDialog(checkAdIdInfo).setCallback { success ->
                if (success) {
                    this.showAd("I_test_speed")
                } else {
                    this.doShowSpeedResultDialog()
                }
            }.show(parentFragmentManager)
        } else {
            this.doShowSpeedResultDialog()
        }
    }

    private fun showAd(adLocation: String) {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        // Only these two locations use interstitials, and their dismiss handler resumes the flow
        // that was paused for the ad. Any other location takes the rewarded branch.
        if (adLocation == "I_disconnect" || adLocation == "I_test_speed") {
            mAdManager.showInterstitialAd(adLocation, activity, object : OnAdShowListener {
                override fun onAdShow() {}

                override fun onAdClicked() {}

                // Routing a show failure through the dismiss handler means the disconnect or the
                // speed result still happens.
                override fun onAdShowFail(msg: String) {
                    // 模拟广告结束了
                    onAdDismissed()
                }

                override fun onAdDismissed() {
                    // 广告结束后逻辑
                    if (adLocation == "I_disconnect") {
                        this@ConnectedFragment.doDisconnected()
                    } else if (adLocation == "I_test_speed") {
                        this@ConnectedFragment.doShowSpeedResultDialog()
                    }
                }
            })
        } else {
            // 激励广告
            mAdManager.showRewardedAd(
                adLocation,
                activity,
                object : OnAdShowListener {
                    override fun onAdShow() {}
                    override fun onAdClicked() {}
                    override fun onAdShowFail(msg: String) {
                        // 出异常了，直接给激励
                        onReward()
                    }

                    override fun onReward() {
                    }

                    override fun onAdDismissed() {}
                })
        }
    }


    /**
     * Acts only when hosted by MainActivity; in any other host it does nothing.
     */
    internal fun doDisconnected() {
        val activity = activity
        if (activity is MainActivity) {
            activity.disConnectProxy()
        }
    }

    /**
     * Completes the speed test by passing the stored mSpeedElapsed to the open dialog, and skips
     * this if the activity is gone.
     */
    internal fun doShowSpeedResultDialog() {
        val activity = activity ?: return
        if (activity.isDestroyed || activity.isFinishing) return
        mSpeedDialog?.realChangeSuccessUi(mSpeedElapsed)
    }


    /**
     * Returns without changes if the view is not yet inflated, so a call made before onCreateView
     * has no effect.
     */
    fun updateRegion(name: String, regionCode: String, isVip: Boolean) {
        if (!::mBinding.isInitialized) return
        mBinding.ivVip.apply {
            visibility = if (isVip) View.VISIBLE else View.GONE
        }
        mBinding.tvServerName.apply {
            text = "${getRegionName(regionCode)} - $name"
            if (isVip) {
                // post defers the work until layout, so width is measured and the horizontal
                // gradient spans the text. The gradient has three stops, with the same colour at
                // both ends.
                post {
                    val shader = LinearGradient(
                        0f, 0f,
                        width.toFloat(), 0f,
                        intArrayOf(
                            "#FFD59034".toColorInt(),
                            "#FFFFDFB4".toColorInt(),
                            "#FFD59034".toColorInt(),
                        ), null,
                        Shader.TileMode.CLAMP
                    )
                    paint.shader = shader
                    invalidate()
                }
            } else {
                // Removes any earlier gradient so switching from a VIP server back to a normal one
                // restores plain text.
                paint.shader = null
                invalidate()
            }
        }
        // requireContext throws if the fragment is detached when this runs.
        mBinding.ivRegion.setImageResource(RegionUtil.getRegionIcon(requireContext(), regionCode))
    }

    /**
     * Falls back to the smart_connect string when no context is attached.
     */
    private fun getRegionName(code: String): String {
        val context = context
        if (context != null) {
            return RegionUtil.getRegionName(context, code)
        }
        return resources.getString(R.string.smart_connect)
    }


    companion object {
        private const val REGION_NAME_KEY = "region_name"
        private const val REGION_CODE_KEY = "region_code"
        private const val IS_VIP_KEY = "is_vip"


        /**
         * Packs the region and VIP flag under the same keys that onViewCreated reads back through
         * requireArguments.
         */
        fun newInstance(regionName: String, regionCode: String, isVip: Boolean): Fragment {
            val args = Bundle()
            args.putString(REGION_NAME_KEY, regionName)
            args.putString(REGION_CODE_KEY, regionCode)
            args.putBoolean(IS_VIP_KEY, isVip)

            val fragment = ConnectedFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
