/*
 * Runs the main screen from the proxy view model. Each ProxyState decides which fragment fills
 * flContainer, and countdown events drive the free-time dialog. A connect goes through the system
 * VPN consent, then doConnect takes the server group stored in preferences, or else the first
 * group of the settings list that UserViewModel delivers. Results from the consent, splash and
 * server screens come back through onActivityResult by request code. Native ads reload on connect
 * and disconnect states. The region and refuse notices share one dialog field, so only one of them
 * shows at a time.
 */
package com.valtavel.freefirevpn.ui.activity.main

import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.valtavel.freefirevpn.ad.AdLoadStatus
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.ad.callback.OnAdShowListener
import com.valtavel.freefirevpn.bean.LinkConfig
import com.valtavel.freefirevpn.bean.ServerInfoGroup
import com.valtavel.freefirevpn.constant.DataReportConstants
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.constant.VpnServiceConstant
import com.valtavel.freefirevpn.databinding.ActivityMainBinding
import com.valtavel.freefirevpn.databinding.DialogRateUsBinding
import com.valtavel.freefirevpn.manager.MNotificationManager
import com.valtavel.freefirevpn.ui.SplashActivity
import com.valtavel.freefirevpn.ui.activity.AccountActivity
import com.valtavel.freefirevpn.ui.activity.PolicyActivity
import com.valtavel.freefirevpn.ui.activity.ServerActivity
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import com.valtavel.freefirevpn.ui.activity.main.disconnect.DisconnectFragment
import com.valtavel.freefirevpn.ui.dialog.AdLoadDialog
import com.valtavel.freefirevpn.ui.dialog.LoseTimeDialog
import com.valtavel.freefirevpn.ui.dialog.RefuseNoticeDialog
import com.valtavel.freefirevpn.ui.dialog.TipsDialog
import com.valtavel.freefirevpn.util.AppUtil
import com.valtavel.freefirevpn.util.DataReportUtil
import com.valtavel.freefirevpn.util.GoogleBillingUtil
import com.valtavel.freefirevpn.util.LegalInfoUtil
import com.valtavel.freefirevpn.util.PreferencesUtil
import com.valtavel.freefirevpn.vm.proxy.ProxyAction
import com.valtavel.freefirevpn.vm.proxy.ProxyEvent
import com.valtavel.freefirevpn.vm.proxy.ProxyState
import com.valtavel.freefirevpn.vm.proxy.ProxyViewModel
import com.valtavel.freefirevpn.vm.user.UserAction
import com.valtavel.freefirevpn.vm.user.UserEvent
import com.valtavel.freefirevpn.vm.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The main screen: the drawer, DisconnectFragment or ConnectedFragment by the proxy state, the VPN
 * consent, the app-open splash, the native ad, the free-time dialog and the blocking notices.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * PolicyActivity uses request code 0.
         */
        private const val REQUEST_CODE_VPN = 1
        /**
         * The splash returns the ad location it used, and onActivityResult passes it to
         * TipsDialog.checkAd.
         */
        private const val REQUEST_CODE_SPLASH = 2
        /**
         * The server screen returns the chosen group as JSON under
         * ServerActivity.SERVER_GROUP_KEY.
         */
        private const val REQUEST_CODE_SERVER = 3

        /**
         * The name reported with each permission event of the VPN consent: start, success and
         * fail.
         */
        private const val PERMISSION_VPN = "vpn"
        /**
         * The rewarded ad location, used both to look up the ad id and to show the ad.
         */
        private const val ADD_TIME_LOCATION = "R_add_time_main"
    }

    private lateinit var mBinding: ActivityMainBinding
    private val mAdManager = AdManager()
    /**
     * The server groups from the last RefreshSettingEvent. The list stays empty until that event
     * arrives, so an earlier doConnect sends an empty config list.
     */
    private var mServerList: List<ServerInfoGroup> = emptyList()
    /**
     * Set through setNeedShowReportAd. The first DISCONNECT state without isRegister clears it.
     */
    private var isNeedShowReportAd = false
    /**
     * Kept so that countdown events update an open dialog instead of opening a second one.
     */
    private var mLoseTimeDialog: LoseTimeDialog? = null
    private var mNoticeDialog: RefuseNoticeDialog? = null
    /**
     * The locations already subscribed to load-status events. Without this set, each reload of the
     * same location would add another subscription.
     */
    private val mNativeAdLocations = HashSet<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Only on a fresh start. On a recreated activity the fragment manager restores the
        // fragment, and the splash does not show again.
        if (savedInstanceState == null) {
            // The disconnected screen is the default until a ProxyState arrives. 0 is the code
            // passed whenever no ERROR state caused the switch.
            showFragment(DisconnectFragment.newInstance(0))
            // Opened from the speed notification the app is already running, so no app-open ad.
            if (!MNotificationManager.isStartFromNotification(intent)) {
                val location = if (isConnected()) "I_app_start_connected" else "I_app_start_disconntect"
                SplashActivity.actionStart(this, REQUEST_CODE_SPLASH, location)
            }
        }
        ProxyViewModel.subscribeState(this) { onProxyState(it) }
        // LastRemainTimeEvent only updates a dialog that is already open. CountDownEvent can also
        // open one at a reminder point.
        ProxyViewModel.subscribeEvent(this) {
            when (it) {
                is ProxyEvent.CountDownEvent -> onRemainTime(it.remainTime)
                is ProxyEvent.LastRemainTimeEvent -> mLoseTimeDialog?.updateRemainTime(it.remainTime)
                else -> {}
            }
        }
        UserViewModel.subscribeEvent(this) {
            if (it is UserEvent.RefreshSettingEvent) {
                // A null config list becomes empty, so doConnect and findGroup never see null.
                mServerList = it.configList ?: emptyList()
                // The region flag is checked after each settings refresh, the request whose
                // response can set it.
                if (LegalInfoUtil.isNotInLegalRegion()) {
                    showNotice(RefuseNoticeDialog.NoticeType.REGION)
                }
            }
        }
        // Besides loading on each CONNECTED or DISCONNECT state, the native ad loads as soon as
        // the ad config is present.
        mAdManager.subscribeDataEvent(this) { hasConfig ->
            if (hasConfig) loadNativeAd()
        }
        ProxyViewModel.sendAction(ProxyAction.BindService)
        UserViewModel.sendAction(UserAction.RefreshSetting(DataReportConstants.SOURCE_SERVER_COLD_START))

        mBinding.llAccount.setOnClickListener {
            startActivity(Intent(this, AccountActivity::class.java))
        }
        mBinding.llPolicy.setOnClickListener {
            PolicyActivity.actionStart(this)
        }
        mBinding.llFeedback.setOnClickListener {
            AppUtil.sendFeedback(this)
        }
        mBinding.llRateUs.setOnClickListener {
            showRateUsDialog()
        }
        mBinding.llVip.setOnClickListener {
            VipActivity.actionStart(this)
        }
        mBinding.llNoVip.setOnClickListener {
            VipActivity.actionStart(this)
        }
        // Runs after the views and subscriptions are set up, because a stored flag makes
        // showNotice open its dialog immediately.
        checkBlackUser()
    }

    override fun onResume() {
        super.onResume()
        val isVip = GoogleBillingUtil.isVip()
        mBinding.llVip.isVisible = isVip
        mBinding.llNoVip.isVisible = !isVip
        // A native ad loaded before the user was known to be VIP goes: VIP has no ads.
        if (isVip) {
            mBinding.adMobView.removeAllViews()
            mBinding.adMobView.isVisible = false
            mBinding.nativeAdView.isVisible = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the BindService sent in onCreate.
        ProxyViewModel.sendAction(ProxyAction.UnBindService)
    }

    fun openDrawer() {
        mBinding.drawerLayout.openDrawer(mBinding.menuLayout)
    }

    fun openChooseActivity() {
        ServerActivity.actionStart(this, REQUEST_CODE_SERVER)
    }

    /**
     * Asks for the VPN consent if it is not given yet, then connects.
     */
    fun connectProxy() {
        // prepare returns null when consent is already granted, and then the connect goes ahead
        // directly. Otherwise the returned intent opens the system consent screen.
        val intent = VpnService.prepare(this)
        if (intent == null) {
            doConnect()
            return
        }
        DataReportUtil.reportPermissionEvent(PERMISSION_VPN, DataReportUtil.PermissionState.START)
        (getCurrentFragment() as? DisconnectFragment)?.isRequestPermission(true)
        startActivityForResult(intent, REQUEST_CODE_VPN)
    }

    fun disConnectProxy() {
        ProxyViewModel.sendAction(ProxyAction.StopConnected)
    }

    /**
     * Set by ConnectedFragment before the disconnect: true shows the I_report_ias_tips tip after it.
     */
    fun setNeedShowReportAd(isNeedShowReportAd: Boolean) {
        this.isNeedShowReportAd = isNeedShowReportAd
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_VPN -> {
                (getCurrentFragment() as? DisconnectFragment)?.isRequestPermission(false)
                if (resultCode == RESULT_OK) {
                    DataReportUtil.reportPermissionEvent(PERMISSION_VPN, DataReportUtil.PermissionState.SUCCESS)
                    doConnect()
                } else {
                    DataReportUtil.reportPermissionEvent(PERMISSION_VPN, DataReportUtil.PermissionState.FAIL)
                }
            }

            REQUEST_CODE_SPLASH -> {
                val location = data?.getStringExtra(SplashActivity.AD_LOCATION_KEY)
                // Without RESULT_OK or a reported location, no tip is shown.
                if (resultCode == RESULT_OK && location != null) {
                    TipsDialog.checkAd(this, location) {
                        VipActivity.actionStart(this)
                    }
                }
            }

            REQUEST_CODE_SERVER -> {
                // The next connect uses the stored choice; a running connection switches to it.
                val group = parseGroup(data?.getStringExtra(ServerActivity.SERVER_GROUP_KEY))
                // Only a live connection reconnects here, with the new group's configs.
                if (resultCode == RESULT_OK && group != null && isConnected()) {
                    ProxyViewModel.sendAction(ProxyAction.ConnectProxy(group.configs))
                }
            }
        }
    }

    /**
     * Connects with the chosen group's servers, or the first group's when none is chosen.
     */
    private fun doConnect() {
        // Example: with no stored choice and no settings received yet, group is null and
        // ConnectProxy gets an empty list.
        val group = getChosenGroup() ?: mServerList.firstOrNull()
        ProxyViewModel.sendAction(ProxyAction.ConnectProxy(group?.configs ?: emptyList()))
    }

    /**
     * A non-null mProxyConfig in the view model counts as connected.
     */
    private fun isConnected() = ProxyViewModel.mProxyConfig != null

    private fun getChosenGroup(): ServerInfoGroup? =
        parseGroup(PreferencesUtil.getStringValue(PreferencesConstant.PROXY_CONFIG_BUFFER_KEY, ""))

    private fun parseGroup(json: String?): ServerInfoGroup? {
        // Null or empty JSON skips Gson, and malformed JSON is caught. Both yield null, so callers
        // fall back to the settings list.
        if (TextUtils.isEmpty(json)) return null
        return try {
            Gson().fromJson(json, ServerInfoGroup::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun onProxyState(state: ProxyState) {
        // Read before the switch. Each branch replaces the fragment only when the current one is
        // the wrong kind, so repeated states do not recreate it.
        val current = getCurrentFragment()
        when (state) {
            is ProxyState.CONNECTED -> {
                if (current !is ConnectedFragment) {
                    // When no group holds the config, the fragment gets the config's mServerName,
                    // an empty code and non-VIP.
                    val group = findGroup(state.config)
                    showFragment(
                        ConnectedFragment.newInstance(
                            group?.name ?: state.config.mServerName, group?.code ?: "", group?.isVip ?: false
                        )
                    )
                }
                // The native ad location depends on isConnected, so the ad is reloaded after every
                // connect.
                loadNativeAd()
            }

            is ProxyState.DISCONNECT -> {
                // A DISCONNECT without isRegister always puts in a fresh DisconnectFragment. With
                // isRegister, only a ConnectedFragment is replaced, so a DisconnectFragment
                // already shown keeps its state.
                if (!state.isRegister || current is ConnectedFragment) {
                    showFragment(DisconnectFragment.newInstance(0))
                }
                // The requested tip shows only once. The flag is cleared before the dialog, so a
                // repeated state does not show it again.
                if (!state.isRegister && isNeedShowReportAd) {
                    isNeedShowReportAd = false
                    TipsDialog.checkAd(this, "I_report_ias_tips") {
                        VipActivity.actionStart(this)
                    }
                }
                loadNativeAd()
            }

            is ProxyState.CONNECTING -> {
                // A server switch passes from connected to connecting.
                if (current is ConnectedFragment) {
                    showFragment(DisconnectFragment.newInstance(0))
                }
            }

            is ProxyState.ERROR -> {
                if (current is ConnectedFragment) {
                    // The error code reaches only a newly created DisconnectFragment. A
                    // DisconnectFragment already on screen is not replaced and does not get it.
                    showFragment(DisconnectFragment.newInstance(state.errorCode))
                }
                // The time-out opens the free-time dialog with 0 seconds left, and its ad choice
                // can add time and reconnect.
                if (state.errorCode == VpnServiceConstant.SERVICE_CONNECTED_TIME_OUT) {
                    showLoseTimeDialog(0)
                }
            }
        }
    }

    private fun findGroup(config: LinkConfig): ServerInfoGroup? {
        val chosen = getChosenGroup()
        // The stored choice wins when it contains the config; otherwise the first settings group
        // that holds it is used. contains relies on LinkConfig's equals.
        if (chosen != null && chosen.configs.contains(config)) return chosen
        return mServerList.firstOrNull { it.configs.contains(config) }
    }

    private fun getCurrentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(mBinding.flContainer.id)

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(mBinding.flContainer.id, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * At each reminder point of a non-VIP session the free-time dialog opens.
     */
    private fun onRemainTime(remainTime: Long) {
        // VIP sessions get neither the dialog nor its updates.
        if (GoogleBillingUtil.isVip()) return
        mLoseTimeDialog?.updateRemainTime(remainTime)
        // Example: if getTimeTips holds 300, the dialog opens when the countdown reaches 300. At
        // 299, only an open dialog is updated.
        if (ProxyViewModel.getTimeTips().contains(remainTime)) {
            showLoseTimeDialog(remainTime)
        }
    }

    private fun showLoseTimeDialog(remainTime: Long) {
        val dialog = mLoseTimeDialog
        // A dialog already showing is updated in place and never stacked.
        if (dialog != null && dialog.isShowing) {
            dialog.updateRemainTime(remainTime)
            return
        }
        // No dialog is shown on an activity that is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        mLoseTimeDialog = LoseTimeDialog(this, remainTime) { isToAdTime, _ ->
            if (isToAdTime) {
                addTimeByAd()
            }
        }.apply { show() }
    }

    /**
     * Adds the free time after the rewarded ad of R_add_time_main. As with a failed show, the time
     * is given when no ad can be had.
     */
    private fun addTimeByAd() {
        val adInfo = mAdManager.checkAdConfigAndGetId(ADD_TIME_LOCATION)
        // An empty ad id means no ad is configured for this location, so the time is granted at
        // once.
        if (TextUtils.isEmpty(adInfo.adid)) {
            addTime()
            return
        }
        // The load dialog reports whether the ad loaded. A failed load also grants the time.
        AdLoadDialog(adInfo).setCallback { success ->
            if (success) {
                showRewardedAd()
            } else {
                addTime()
            }
        }.show(supportFragmentManager)
    }

    private fun showRewardedAd() {
        // Returns without a callback, so no time is added if the activity is going away.
        if (isFinishing || isDestroyed) return
        mAdManager.showRewardedAd(ADD_TIME_LOCATION, this, object : OnAdShowListener {
            override fun onAdClicked() {}

            override fun onAdShow() {}

            override fun onAdShowFail(msg: String) {
                // A failed show goes through onReward, so the user still gets the time.
                onReward()
            }

            override fun onAdDismissed() {}

            override fun onReward() {
                addTime()
            }
        })
    }

    /**
     * After the time-out nothing is connected, so the added time is had by connecting again.
     */
    private fun addTime() {
        ProxyViewModel.addTime(VpnServiceConstant.LOCAL_TIME_OUT.toInt())
        // After a time-out nothing is connected, so doConnect runs with its usual group choice. A
        // live connection only gets the extra time.
        if (!isConnected()) doConnect()
    }

    /**
     * Shows the native ad of the main screen's location: AdMob's view goes into adMobView, TopOn
     * renders into native_ad_view.
     */
    private fun loadNativeAd() {
        // Two slots, chosen by the connection at the time of the call.
        val location = if (isConnected()) "N_to_main_connected" else "N_to_main_disconnect"
        val adInfo = mAdManager.checkAdConfigAndGetId(location)
        if (TextUtils.isEmpty(adInfo.adid)) return
        // HashSet.add returns true only the first time for a location, so each location has
        // exactly one status subscription.
        if (mNativeAdLocations.add(location)) {
            mAdManager.subscribeAdLoadStatusEvent(location, this) {
                if (it.status == AdLoadStatus.SUCCESS) {
                    showNativeAd(location)
                }
            }
        }
        // The load is requested on every call, whether or not the subscription was just added.
        mAdManager.loadNativeAd(this, location, adInfo.adid, this)
    }

    private fun showNativeAd(location: String) {
        // A missing global setting counts as not TopOn and takes the AdMob path.
        val isTopOn = mAdManager.getGlobalSetting()?.isTopOn == true
        mBinding.nativeAdView.isVisible = isTopOn
        mBinding.adMobView.isVisible = !isTopOn
        if (isTopOn) {
            // TopOn renders into nativeAdView itself, and the returned view is not used.
            mAdManager.getNativeAdView(this, mBinding.nativeAdView, location, null)
        } else {
            // A null view leaves the previous AdMob content in place. Otherwise the old view is
            // removed first, so only one ad is shown.
            val view = mAdManager.getNativeAdView(this, mBinding.adMobView, location, null) ?: return
            mBinding.adMobView.removeAllViews()
            mBinding.adMobView.addView(view)
        }
    }

    private fun showRateUsDialog() {
        val binding = DialogRateUsBinding.inflate(layoutInflater)
        // Created before the listener is set, so the listener can dismiss it.
        val dialog = AlertDialog.Builder(this).setView(binding.root).create()
        // Any rating closes the dialog and opens the store page for this package.
        binding.ratingBar.setListener {
            dialog.dismiss()
            AppUtil.openGpLink(packageName, this)
        }
        dialog.show()
    }

    /**
     * A user flagged by the ad click guard, or listed by /check, gets the REFUSE notice.
     */
    private fun checkBlackUser() {
        // A stored flag shows the notice at once and skips the network check.
        if (PreferencesUtil.getBooleanValue(PreferencesConstant.BLACK_USER, false)) {
            showNotice(RefuseNoticeDialog.NoticeType.REFUSE)
            return
        }
        // The request runs on IO, and the result comes back to Main for the dialog.
        GlobalScope.launch(Dispatchers.Main) {
            val isBlackUser = withContext(Dispatchers.IO) {
                try {
                    // The body is "1" for an id on the black list, "0" otherwise.
                    val response = UserViewModel.mApi.checkBlackUser(AppUtil.uid).execute()
                    response.body()?.string()?.trim() == "1"
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A network or read error counts as not listed.
                    false
                }
            }
            if (isBlackUser) {
                // The result is not stored here, so the server is asked again on every later
                // start.
                showNotice(RefuseNoticeDialog.NoticeType.REFUSE)
            }
        }
    }

    private fun showNotice(type: RefuseNoticeDialog.NoticeType) {
        // While one notice shows, a second request is dropped, whether it is REGION or REFUSE.
        if (isFinishing || isDestroyed || mNoticeDialog?.isShowing == true) return
        // The reported name is the enum name in lower case: REGION gives "region".
        DataReportUtil.reportShowNoticeEvent(type.name.lowercase())
        mNoticeDialog = RefuseNoticeDialog(this, type).apply { show() }
    }
}
