/*
 * Shows the main screen's disconnected and connecting states. It watches the proxy state to switch
 * between the connect button and a timed progress view. Taps on menu, server choice and connect
 * are forwarded to MainActivity. On resume, non-VIP users may see an HTML tip taken in turn from
 * an ad config list. A nonzero error code passed to newInstance shows the failed state as soon as
 * the view is created.
 */
package com.valtavel.freefirevpn.ui.activity.main.disconnect

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.databinding.FragmentDisconnectBinding
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.ui.activity.main.BaseFragment
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.util.GoogleBillingUtil
import com.valtavel.freefirevpn.vm.proxy.ProxyState
import com.valtavel.freefirevpn.vm.proxy.ProxyViewModel

class DisconnectFragment : BaseFragment() {
    private lateinit var mBinding: FragmentDisconnectBinding
    private var progressAnim: ValueAnimator? = null // 进度条动画
    /**
     * Set from outside through isRequestPermission(); while true, checkTipsAd shows no new tip.
     */
    private var isRequestPermission = false
    /**
     * Index of the next tip in the ids list. It is kept per fragment instance and wraps back to 0
     * once it reaches the list size.
     */
    private var tipsPosition: Int = 0

    companion object {
        private const val ERROR_CODE_KEY = "error_code"

        /**
         * Kept in the companion, so it outlives any one fragment. While it is non-null, the same
         * tip is shown again without moving the index or counting a show. Tapping the tip sets it
         * back to null.
         */
        var tipsContent: String? = null

        /*创建 Fragment*/
        fun newInstance(errorCode: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt(ERROR_CODE_KEY, errorCode)
            val disconnectFragment = DisconnectFragment()
            disconnectFragment.arguments = bundle
            return disconnectFragment
        }

        public var loadDataCount2: Int = -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentDisconnectBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun getVipViewGroup(): ViewGroup? {
        // Returns null before onCreateView has run, so callers never read an uninitialized
        // binding.
        return if (::mBinding.isInitialized) {
            mBinding.llVip
        } else {
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only CONNECTING and ERROR change this screen; any other state leaves the views as they
        // are.
        ProxyViewModel.subscribeState(this) { state ->
            if (state is ProxyState.CONNECTING) {
                showConnectUi()
            } else if (state is ProxyState.ERROR) {
                showDisconnectUi(state.errorCode)
            }
        }
        mBinding.flConnect.setOnClickListener {
            connectProxy()
        }
        mBinding.ivMenu.setOnClickListener {
            if (activity is MainActivity) {
                (activity as MainActivity).openDrawer()
            }
        }
        mBinding.llChooseServer.setOnClickListener {
            if (activity is MainActivity) {
                (activity as MainActivity).openChooseActivity()
            }
        }
        mBinding.tvTips.setOnClickListener {
            // Clearing this makes the next checkTipsAd pick the next id and record a new show.
            tipsContent = null
            mBinding.tvTips.visibility = View.GONE
            VipActivity.actionStart(requireContext())
        }
        // Zero means no error. requireArguments throws if the fragment was built without
        // newInstance.
        val errorCode = requireArguments().getInt(ERROR_CODE_KEY)
        if (errorCode != 0) {
            showDisconnectUi(errorCode)
        }
    }

    fun isRequestPermission(isRequestPermission: Boolean) {
        this.isRequestPermission = isRequestPermission
    }

    override fun onResume() {
        super.onResume()
        if (GoogleBillingUtil.isVip()) {
            mBinding.tvTips.visibility = View.GONE
        } else {
            checkTipsAd()
        }
    }

    private fun checkTipsAd() {
        if (GoogleBillingUtil.isVip() || isRequestPermission) {
            return
        }
        // A tip already on screen is kept, so it is neither replaced nor counted twice.
        if (mBinding.tvTips.visibility == View.VISIBLE) {
            return
        }
        val adManager = AdManager()
        val checkAdConfig =
            adManager.checkAdConfigAndGetId("N_to_main_disconnect_tips");
        // An empty ad id means the slot is not configured, so no tip is shown.
        if (TextUtils.isEmpty(checkAdConfig.adid)) {
            // 配置错误
            return
        }
        val ids = adManager.getIds("N_to_main_disconnect_tips") ?: return
        if (ids.isEmpty()) {
            return
        }
        var showTipsContent = tipsContent
        if (showTipsContent == null) {
            // Example with 3 ids: successive new tips use positions 0, 1 and 2. The index then
            // reaches 3 and resets to 0 before the next pick.
            if (tipsPosition == ids.size) {
                tipsPosition = 0
            }
            showTipsContent = ids[tipsPosition].id1
            // The show is counted only when a new tip is picked, not when a stored one is shown
            // again.
            tipsPosition++;
            adManager.addShowCount("N_to_main_disconnect_tips");
        }
        tipsContent = showTipsContent
        showTipsAd(showTipsContent)
    }

    private fun showTipsAd(content: String) {
        mBinding.tvTips.visibility = View.VISIBLE
        mBinding.tvTips.text = Html.fromHtml(content)
    }

    /*连接代理*/
    private fun connectProxy() {
        if (activity is MainActivity) {
            (activity as MainActivity).connectProxy()
        }
    }

    private fun showDisconnectUi(errorCode: Int) {
        // Stops the progress counter where it is, and pauses the Lottie animation, before showing
        // the retry state.
        cancelAnim()
        mBinding.flConnect.visibility = View.VISIBLE
        mBinding.flProgress.visibility = View.GONE
        mBinding.ivState.setImageResource(R.drawable.icon_error)
        mBinding.tvState.text = "Connection failed"
        mBinding.tvContent.text = "Try\nAgain"
    }

    private fun showConnectUi() {
        startProgressAnim()
        mBinding.flConnect.visibility = View.GONE
        mBinding.flProgress.visibility = View.VISIBLE
        mBinding.tvState.setText(R.string.connecting)
        mBinding.lottieAnimationView.playAnimation()
    }

    private fun startProgressAnim() {
        // Counts linearly from 0 to 95 over 12 seconds, about 1% every 126 ms. It stops at 95%, so
        // this timer alone never reaches 100%.
        val progressAnim = ValueAnimator.ofInt(0, 95)
        progressAnim.duration = 12000 // 动画持续时间（毫秒）
        progressAnim.interpolator = LinearInterpolator()

        // 添加动画监听器以更新目标 TextView 的文本
        progressAnim.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            // Runs on each animation frame and writes the current value, such as "42%", into the
            // progress label.
            mBinding.tvProgress.text = "$animatedValue%"
        }
        progressAnim.start()
        this.progressAnim = progressAnim
    }

    private fun cancelAnim() {
        progressAnim?.cancel()
        mBinding.lottieAnimationView.pauseAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animator so its listener no longer updates the progress text after the
        // fragment is destroyed.
        cancelAnim()
    }
}
