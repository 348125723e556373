/*
 * Decides, loads, caches and shows interstitial, native and rewarded ads for named locations, and
 * keeps per-device limits on how often they appear. Remote settings from AppSettingManager arrive
 * through a subscription set up in init. Each arrival preloads the three "_global" fallback ads
 * unless the global setting selects TopOn, and an explicitly requested arrival is also pushed to
 * data observers. Load methods keep one ad object per location in companion-level maps shared by
 * every AdManager instance. Show methods fall back to the matching global ad when the location's
 * own ad is not ready. checkAdConfigAndGetId compares remote limits with counters in a
 * companion-level local record; that record is persisted as JSON in preferences and replaced once
 * it is older than a day, and show and click callbacks increment its counters.
 */
package com.valtavel.freefirevpn.ad

import android.app.Activity
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.valtavel.freefirevpn.ad.callback.OnAdShowListener
import com.valtavel.freefirevpn.ad.impl.InterstitialAdImpl
import com.valtavel.freefirevpn.ad.impl.NativeAdImpl
import com.valtavel.freefirevpn.ad.impl.RewardedAdImpl
import com.valtavel.freefirevpn.ad.topon.TopOnInterstitialAdImpl
import com.valtavel.freefirevpn.ad.topon.TopOnNativeAdImpl
import com.valtavel.freefirevpn.ad.topon.TopOnRewardedAdImpl
import com.valtavel.freefirevpn.bean.AdGlobalSetting
import com.valtavel.freefirevpn.bean.AdLocalConfig
import com.valtavel.freefirevpn.bean.AdLocalSettingItem
import com.valtavel.freefirevpn.bean.AdSettingItem
import com.valtavel.freefirevpn.bean.AdSettingItemId
import com.valtavel.freefirevpn.bean.AppSettingConfig
import com.valtavel.freefirevpn.manager.AppSettingManager
import com.valtavel.freefirevpn.util.GoogleBillingUtil
import com.valtavel.freefirevpn.util.LogUtil
import com.valtavel.freefirevpn.util.PreferencesUtil
import com.valtavel.freefirevpn.util.ReferUtil
import com.google.gson.Gson

class AdManager {

    /**
     * Latest remote settings. Null until AppSettingManager supplies one, and the methods below
     * treat null as "no ads": they return false, null or an empty AdCheckInfo.
     */
    private var mAdConfig: AppSettingConfig? = null

    /**
     * Set by requestConfig and cleared by the next state callback, so only the answer to an
     * explicit request reaches mDataChangeLiveData, not every later state emission.
     */
    private var isNeedSendValue = false

    /**
     * Receives true when the requested config arrived and false when mAdConfig is still null
     * afterwards.
     */
    private val mDataChangeLiveData = MutableLiveData<Boolean>()

    /**
     * One LiveData per location, created on first use, so observers that subscribe before a load
     * and the lifecycle observers created during the load share the same instance.
     */
    private val mAdLoadStatusLiveDataBuffer = ArrayMap<String, MutableLiveData<AdLoadResult>>()

    init {
        // Prepares the local counter record before any config arrives, so the first limit check
        // starts from persisted counts.
        createLocalConfigBuffer()
        // Uses a config that is already held, so hasAdConfig can be true before the network
        // request returns.
        mAdConfig = AppSettingManager.getSettingConfig()
        // Runs on each state update: it replaces the config, preloads global ads and only then
        // reports to subscribers, so a subscriber that reacts by loading a location already finds
        // the global ads requested.
        AppSettingManager.subscribeState {
            mAdConfig = it

            if (mAdConfig != null) {
                loadGlobalAd()
            }

            //发送值给订阅端
            if (!isNeedSendValue) return@subscribeState
            isNeedSendValue = false
            // Assigning LiveData.value must happen on the main thread, so this callback has to be
            // delivered there.
            mDataChangeLiveData.value = mAdConfig != null
        }
        // Starts the first remote load and arms isNeedSendValue for it.
        requestConfig()

        // A change reported by ReferUtil triggers a fresh config load, which comes back through
        // the subscription above.
        ReferUtil.setOnChangeListener {
            requestConfig()
        }
    }

    /**
     * Preloads the shared fallback ads. The load methods call it for every non-global location,
     * while the global locations skip that call, so the two do not recurse into each other.
     */
    private fun loadGlobalAd() {
        mAdConfig?.run {
            globalSetting?.let {

                // This return exits loadGlobalAd itself, because run and let are inline. With
                // TopOn no global ads are loaded, and the show methods then use no fallback
                // either.
                if (it.isTopOn) return

                //全局配置的广告
                val globalLocations = arrayOf(
                    "I_global",
                    "N_global",
                    "R_global",
                )
                globalLocations.forEach { location ->
                    val adInfo = checkAdConfigAndGetId(location)
                    if (!TextUtils.isEmpty(adInfo.adid)) {
                        when (location) {
                            "N_global" -> {
                                // A null activity and null owner mean prepareLoad runs with no
                                // lifecycle observer, so no status LiveData is fed for the global
                                // locations.
                                loadNativeAd(null, location, adInfo.adid, null)
                            }

                            "I_global" -> {
                                loadInterstitialAd(null, 0, location, adInfo.adid, null)
                            }

                            "R_global" -> {
                                loadRewardedAd(null, 0, location, adInfo.adid, null)
                            }
                        }
                    }
                }
            }
        }
    }

    fun getGlobalSetting(): AdGlobalSetting? {
        return mAdConfig?.globalSetting
    }

    fun hasAdConfig() = mAdConfig != null

    /**
     * The flag is set before loadConfig, so even a callback delivered during loadConfig is
     * reported to subscribers.
     */
    fun requestConfig() {
        isNeedSendValue = true
        AppSettingManager.loadConfig()
    }

    //<editor-fold defaultstate="collapsed" desc="逻辑处理">
    fun checkInterstitialAd(adLocation: String, activity: Activity?): Boolean {
        // False when no ad object was ever created for the location; otherwise the ad object
        // itself decides readiness.
        val ad = sInterstitialAdBuffer[adLocation] ?: return false
        return ad.isAdComplete(activity)
    }

    //根据location获取对应的group
    fun getGroupName(adLocation: String): String? {
        // Returns the group of the first setting whose location matches; null when the config, its
        // settings or a match is missing.
        mAdConfig ?: return null
        mAdConfig?.adSettings ?: return null

        mAdConfig!!.adSettings?.forEach {
            if (it.adLocation == adLocation) return it.group
        }
        return null
    }

    //判断group信息，根据group获取定位list
    fun getGroupConfigList(name: String): List<String>? {
        // Returns the locations of every setting in the group, in config order. The result is an
        // empty list when nothing matches and null only when the config or its settings are
        // missing.
        mAdConfig ?: return null
        mAdConfig?.adSettings ?: return null

        return mAdConfig!!.adSettings?.filter { it.group == name }
            ?.map { it.adLocation }
    }

    /*
     *@param owner 传入生命周期组件，则请求广告时会对应当页面生命周期变化广告组件也会有相应的生命周期函数回调
     */
    fun loadInterstitialAd(
        activity: Activity?,
        waitingTime: Long,
        adLocation: String,
        adId: String,
        owner: LifecycleOwner?,
    ) {
        // Does nothing without a config or a global setting. waitingTime is used only by the
        // lifecycle observer, so it has no effect when owner is null.
        mAdConfig?.run {
            globalSetting?.let {

                val isTopOn = it.isTopOn

                //如果是global location 则不进行以下检测
                if (adLocation != "I_global" && !isTopOn) {
                    // Refreshes the global fallback ads on every non-global load. I_global itself
                    // skips this, which prevents loadGlobalAd and this method from calling each
                    // other endlessly.
                    loadGlobalAd()
                }
                //判断是否存在之前的缓存
                if (checkInterstitialAd("I_global", activity) && !isTopOn) {
                    getAdLoadStatusLiveData(adLocation).value =
                        AdLoadResult(adLocation, AdLoadStatus.SUCCESS)
                    return
                }

                // One ad object per location is reused across calls. The TopOn or default class is
                // chosen only at creation, so a later change of isTopOn keeps the existing object.
                var ad = sInterstitialAdBuffer[adLocation]
                if (ad == null) {
                    ad = if (isTopOn) {
                        TopOnInterstitialAdImpl(adId, adLocation)
                    } else {
                        InterstitialAdImpl(adId, adLocation)
                    }
                    sInterstitialAdBuffer[adLocation] = ad
                }

                // Without an owner nothing posts to the status LiveData. With an owner, the
                // observer is attached before prepareLoad so it is in place when loading starts.
                if (owner == null) {
                    ad.prepareLoad(activity)
                } else {
                    val lifecycleObserver =
                        InterstitialAdLifecycleObserver(
                            waitingTime,
                            adLocation,
                            ad,
                            getAdLoadStatusLiveData(adLocation)
                        )
                    owner.lifecycle.addObserver(lifecycleObserver)
                    ad.prepareLoad(activity)
                }
            }
        }
    }

    //展示插屏广告
    fun showInterstitialAd(
        adLocation: String,
        activity: Activity,
        onAdShowListener: OnAdShowListener?,
    ) {
        mAdConfig?.run {
            globalSetting?.let {

                val isTopOn = it.isTopOn

                // Uses the location's own ad when it is ready. Otherwise it takes the I_global
                // object without checking its readiness, and with TopOn there is no fallback.
                val interstitialAd: BaseAdImpl? = if (checkInterstitialAd(adLocation, activity)) {
                    sInterstitialAdBuffer[adLocation]
                } else if (!isTopOn) {
                    sInterstitialAdBuffer["I_global"]
                } else {
                    null
                }
                //验证缓存是否存在
                if (interstitialAd == null) {
                    LogUtil.logE("interstitialAd is null，adLocation：$adLocation")
                    onAdShowListener?.onAdShowFail("no ad")
                    return
                }

                //展示量加一
                addShowCount(adLocation)

                // The wrapper counts clicks and detaches itself on fail or dismiss, so a later
                // show of the same shared ad object does not call this caller again. Rewards are
                // ignored for interstitials.
                interstitialAd.setAdShowListener(object : OnAdShowListener {
                    override fun onAdClicked() {
                        addClickCount(adLocation)
                        onAdShowListener?.onAdClicked()
                    }

                    override fun onAdShow() {
                        onAdShowListener?.onAdShow()
                    }

                    override fun onAdShowFail(msg: String) {
                        interstitialAd.removeAdShowListener()
                        onAdShowListener?.onAdShowFail(msg)
                    }

                    override fun onAdDismissed() {
                        interstitialAd.removeAdShowListener()
                        onAdShowListener?.onAdDismissed()
                    }

                    override fun onReward() {

                    }
                })

                interstitialAd.show(activity)
            }
        } ?: onAdShowListener?.onAdShowFail("no ad config")
    }

    fun checkNativeAd(adLocation: String, activity: Activity?): Boolean {
        // Same readiness rule as checkInterstitialAd, applied to the native map.
        val ad = sNativeAdBuffer[adLocation] ?: return false
        return ad.isAdComplete(activity)
    }

    /*
     *@param owner 传入生命周期组件，则请求广告时会对应当页面生命周期变化广告组件也会有相应的生命周期函数回调
     */
    fun loadNativeAd(
        activity: Activity?,
        adLocation: String,
        adId: String,
        owner: LifecycleOwner?,
    ) {
        // Follows the interstitial flow with N_global as the fallback. There is no waitingTime,
        // because the native lifecycle observer takes none.
        mAdConfig?.run {
            globalSetting?.let {
                val isTopOn = it.isTopOn
                //如果是global location 则不进行以下检测
                if (adLocation != "N_global" && !isTopOn) {
                    loadGlobalAd()
                }
                //判断是否存在之前的缓存
                if (checkNativeAd("N_global", activity) && !isTopOn) {
                    getAdLoadStatusLiveData(adLocation).value =
                        AdLoadResult(adLocation, AdLoadStatus.SUCCESS)
                    return
                }

                var ad = sNativeAdBuffer[adLocation]
                if (ad == null) {
                    ad = if (isTopOn) {
                        TopOnNativeAdImpl(adId, adLocation)
                    } else {
                        NativeAdImpl(adId, adLocation)
                    }
                    sNativeAdBuffer[adLocation] = ad
                }

                if (owner == null) {
                    ad.prepareLoad(activity)
                } else {
                    val lifecycleObserver =
                        NativeAdLifecycleObserver(
                            adLocation,
                            ad,
                            getAdLoadStatusLiveData(adLocation)
                        )
                    owner.lifecycle.addObserver(lifecycleObserver)
                    ad.prepareLoad(activity)
                }

            }
        }
    }

    //展示原生广告
    fun getNativeAdView(
        activity: Activity,
        adContainer: ViewGroup,
        adLocation: String,
        onAdShowListener: OnAdShowListener?,
    ): View? {
        mAdConfig?.run {
            globalSetting?.let {

                val isTopOn = it.isTopOn

                // Own ad if ready, else the N_global object unchecked, else nothing when TopOn is
                // selected.
                val nativeAd: BaseAdImpl? = if (checkNativeAd(adLocation, activity)) {
                    sNativeAdBuffer[adLocation]
                } else if (!isTopOn) {
                    sNativeAdBuffer["N_global"]
                } else {
                    null
                }
                //验证缓存是否存在
                if (nativeAd == null) {
                    LogUtil.logE("nativeAd is null，adLocation：$adLocation")
                    // A missing ad yields null without calling the listener, unlike the
                    // interstitial and rewarded paths, which report onAdShowFail.
                    return null
                }

                //展示量加一
                addShowCount(adLocation)

                nativeAd.setAdShowListener(object : OnAdShowListener {
                    override fun onAdClicked() {
                        addClickCount(adLocation)
                        onAdShowListener?.onAdClicked()
                    }

                    override fun onAdShow() {
                        onAdShowListener?.onAdShow()
                    }

                    override fun onAdShowFail(msg: String) {
                        nativeAd.removeAdShowListener()
                        onAdShowListener?.onAdShowFail(msg)
                    }

                    override fun onAdDismissed() {
                        nativeAd.removeAdShowListener()
                        onAdShowListener?.onAdDismissed()
                    }

                    override fun onReward() {

                    }
                })
                // The ad builds its view inside adContainer, and this method returns that view.
                return nativeAd.showNativeAdView(activity, adContainer)
            }
        }
        // Reached with no config or no global setting; no listener callback is made.
        return null
    }

    fun checkRewardedAd(adLocation: String, activity: Activity?): Boolean {
        // Same readiness rule as checkInterstitialAd, applied to the rewarded map.
        val ad = sRewardedAdBuffer[adLocation] ?: return false
        return ad.isAdComplete(activity)
    }

    /*
     *@param owner 传入生命周期组件，则请求广告时会对应当页面生命周期变化广告组件也会有相应的生命周期函数回调
     */
    fun loadRewardedAd(
        activity: Activity?,
        waitingTime: Long,
        adLocation: String,
        adId: String,
        owner: LifecycleOwner?,
    ) {
        // Follows the interstitial load flow, with R_global as the shared fallback.
        mAdConfig?.run {
            globalSetting?.let {
                val isTopOn = it.isTopOn

                //如果是global location 则不进行以下检测
                if (adLocation != "R_global" && !isTopOn) {
                    loadGlobalAd()
                }
                //判断是否存在之前的缓存
                if (checkRewardedAd("R_global", activity) && !isTopOn) {
                    getAdLoadStatusLiveData(adLocation).value =
                        AdLoadResult(adLocation, AdLoadStatus.SUCCESS)
                    return
                }

                //判断是否存在之前的缓存
                var ad = sRewardedAdBuffer[adLocation]
                if (ad == null) {
                    ad = if (isTopOn) {
                        TopOnRewardedAdImpl(adId, adLocation)
                    } else {
                        RewardedAdImpl(adId, adLocation)
                    }
                    sRewardedAdBuffer[adLocation] = ad
                }

                if (owner == null) {
                    ad.prepareLoad(activity)
                } else {
                    val lifecycleObserver =
                        RewardedAdLifecycleObserver(
                            waitingTime,
                            adLocation,
                            ad,
                            getAdLoadStatusLiveData(adLocation)
                        )
                    owner.lifecycle.addObserver(lifecycleObserver)
                    ad.prepareLoad(activity)
                }
            }
        }
    }

    //展示激励广告
    fun showRewardedAd(
        adLocation: String,
        activity: Activity,
        onRewardedListener: OnAdShowListener?,
    ) {
        mAdConfig?.run {
            globalSetting?.let {
                val isTopOn = it.isTopOn

                // Fallback rule as for interstitials, using R_global.
                val rewardedAd: BaseAdImpl? = if (checkRewardedAd(adLocation, activity)) {
                    sRewardedAdBuffer[adLocation]
                } else if (!isTopOn) {
                    sRewardedAdBuffer["R_global"]
                } else {
                    null
                }
                //验证缓存是否存在
                if (rewardedAd == null) {
                    LogUtil.logE("rewardedAd is null，adLocation：$adLocation")
                    onRewardedListener?.onAdShowFail("no ad")
                    return
                }

                //展示量加一
                addShowCount(adLocation)

                rewardedAd.setAdShowListener(object : OnAdShowListener {
                    override fun onAdClicked() {
                        addClickCount(adLocation)
                        onRewardedListener?.onAdClicked()
                    }

                    override fun onAdShow() {
                        onRewardedListener?.onAdShow()
                    }

                    override fun onAdShowFail(msg: String) {
                        rewardedAd.removeAdShowListener()
                        onRewardedListener?.onAdShowFail(msg)
                    }

                    override fun onAdDismissed() {
                        rewardedAd.removeAdShowListener()
                        onRewardedListener?.onAdDismissed()
                    }

                    // Rewarded ads are the only kind whose onReward is forwarded to the caller.
                    override fun onReward() {
                        onRewardedListener?.onReward()
                    }
                })

                rewardedAd.show(activity)
            }
        } ?: onRewardedListener?.onAdShowFail("no ad config")
    }

    fun hasLocation(adLocation: String): Boolean {
        // True as soon as any setting has this location; false when there is no config or no
        // settings.
        mAdConfig ?: return false
        mAdConfig?.adSettings ?: return false

        mAdConfig!!.adSettings?.forEach {
            if (it.adLocation == adLocation) return true
        }
        return false
    }

    fun getIds(adLocation: String): List<AdSettingItemId>? {
        mAdConfig?.run {
            // The ids of the first matching setting; null when the config, its settings or a match
            // is missing.
            return adSettings?.find { it.adLocation == adLocation }?.adIds
        }
        return null
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="广告配置读取">

    @Synchronized
    fun checkAdConfigAndGetId(adLocation: String): AdCheckInfo {
        // Synchronized on this instance. The returned info starts as empty adid with isLimit
        // false; that value comes back for VIP users, a missing config, warm-up, a gap or an
        // unknown location, while isLimit true marks a reached limit.
        LogUtil.logE("checkAdConfigAndGetId=$adLocation")
        val adInfo = AdCheckInfo(adLocation, "", false)
        if (GoogleBillingUtil.isVip()) return adInfo
        if (mAdConfig == null) {
            LogUtil.logE("adConfig is null")
            return adInfo
        }

        //创建或重载本地广告配置
        createLocalConfigBuffer()

        mAdConfig?.run {
            globalSetting?.let { globalSetting ->

                //判断全局是否可以显示
                val localGlobalSetting = mLocalAdConfig!!.globalSetting
                // Both global limits must still have room. Example: remote showCount 10 and
                // clickCount 3 with local 9 shows and 2 clicks passes, while 10 local shows blocks
                // every location.
                val isCheckGlobal = localGlobalSetting.showCount <globalSetting.showCount
                        && localGlobalSetting.clickCount< globalSetting.clickCount
                LogUtil.logE("isCheckGlobal=$isCheckGlobal")
                if (!isCheckGlobal) {
                    adInfo.isLimit = true
                    return adInfo
                }
                //全局可以展示后，判断location对应的条件及id
                adSettings?.let { settingItems ->
                    var adSetting: AdSettingItem? = null
                    // No early exit, so when locations are duplicated the last matching setting
                    // wins, unlike getGroupName, which takes the first.
                    settingItems.forEach {
                        if (it.adLocation == adLocation) {
                            adSetting = it
                        }
                    }

                    adSetting?.let { settingItem ->
                        var adLocalConfigItem =
                            mLocalAdConfig!!.localConfigList[adLocation]
                        // Creates the location's counters here so the add* methods find them;
                        // those methods skip the per-location increment when the entry is missing.
                        if (adLocalConfigItem == null) {
                            adLocalConfigItem = AdLocalSettingItem(adLocation)
                            mLocalAdConfig!!.localConfigList[adLocation] = adLocalConfigItem
                        }
                        // Warm-up: the first showStart checks return no id and each raises the
                        // counter. Example: showStart 2 gives no id on checks 1 and 2 (0→1, 1→2)
                        // and allows check 3. addShowStart also raises the global showCount.
                        val isCheckLocalShowStart =
                            adLocalConfigItem.showStart < settingItem.showStart
                        if (isCheckLocalShowStart) {
                            addShowStart(adLocation)
                            return adInfo
                        }
                        // Gap: after each counted show, addShowCount resets the local gap to 0, so
                        // with showGap 3 the next three checks return no id and the fourth passes.
                        // A remote 0 or a local -1 disables the gap.
                        val isCheckLocalShowGap =
                            settingItem.showGap != 0 && adLocalConfigItem.showGap != -1 && adLocalConfigItem.showGap < settingItem.showGap
                        if (isCheckLocalShowGap) {
                            addShowGap(adLocation)
                            return adInfo
                        }
                        //判断location是否可以显示
                        val isCheckLocal =
                            ((adLocalConfigItem.showCount < settingItem.showCount)
                                    && (adLocalConfigItem.clickCount < settingItem.clickCount))
                        if (isCheckLocal) {
                            //取出id
                            adInfo.adid = settingItem.adIds[0].id1
                            adInfo.isLimit = false
                        } else {
                            adInfo.isLimit = true
                        }
                    }
                }
            }
        }
        return adInfo
    }

    private fun createLocalConfigBuffer() {
        // True only when a record is loaded and recordingTime + 24 h is already past. A null
        // record gives false here.
        val isCreate = mLocalAdConfig?.run {
            this.recordingTime + EXPIRE_TIME < System.currentTimeMillis()
        } == true

        // 已加载且未过期时无需处理；未加载时从本地缓存读取
        if (mLocalAdConfig != null && !isCreate) return

        // An expired record is replaced by a fresh one rather than re-read from preferences. A
        // record just read from preferences is checked for expiry only on the next call.
        mLocalAdConfig = if (isCreate) {
            AdLocalConfig()
        } else {
            val configBufferJson = PreferencesUtil.getStringValue("ad_local_config_buffer", "")
            LogUtil.logD("getconfigBuffer=>$configBufferJson")

            var localAdConfig: AdLocalConfig
            if (TextUtils.isEmpty(configBufferJson)) {
                localAdConfig = AdLocalConfig()
            } else {
                // Unparsable JSON falls back to an empty record instead of failing the caller.
                localAdConfig = try {
                    Gson().fromJson(
                        configBufferJson,
                        AdLocalConfig::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    AdLocalConfig()
                }
            }
            localAdConfig
        }

        // Persists each newly created or loaded record immediately.
        saveLocalConfigBuffer()
    }

    private fun addShowStart(adLocation: String) {
        // Reloads or resets first, so the increments land on the current day's record.
        createLocalConfigBuffer()

        // The global increment happens before the lookup. If the location has no entry, the method
        // returns without saving, and the change stays in memory until the next save.
        mLocalAdConfig!!.globalSetting.showCount++
        val localConfig =
            mLocalAdConfig!!.localConfigList[adLocation] ?: return

        localConfig.also {
            it.showStart++
        }
        saveLocalConfigBuffer()
    }

    private fun addShowGap(adLocation: String) {
        createLocalConfigBuffer()

        // Gap checks count toward the global show limit, just like warm-up checks.
        mLocalAdConfig!!.globalSetting.showCount++
        val localConfig =
            mLocalAdConfig!!.localConfigList[adLocation] ?: return

        localConfig.also {
            it.showGap++
        }
        saveLocalConfigBuffer()
    }

    /**
     * Public, so callers outside the show methods can also record a show.
     */
    fun addShowCount(adLocation: String) {
        createLocalConfigBuffer()

        mLocalAdConfig!!.globalSetting.showCount++

        val localConfig =
            mLocalAdConfig!!.localConfigList[adLocation] ?: return
        localConfig.also {
            // Resetting showGap restarts the wait before this location gets another ad id.
            it.showCount++
            it.showGap = 0
        }
        saveLocalConfigBuffer()
    }

    private fun addClickCount(adLocation: String) {
        createLocalConfigBuffer()

        // The global click is saved only when the location has an entry, because the save sits
        // inside also.
        mLocalAdConfig!!.globalSetting.clickCount++
        mLocalAdConfig!!.localConfigList[adLocation]?.also {
            it.clickCount++
            saveLocalConfigBuffer()
        }
    }

    private fun saveLocalConfigBuffer() {
        if (mLocalAdConfig == null) return
        // Writes the whole record under the same key that createLocalConfigBuffer reads.
        PreferencesUtil.putValue("ad_local_config_buffer", Gson().toJson(mLocalAdConfig))
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="发送实体数据">

    fun subscribeDataEvent(owner: LifecycleOwner, observer: Observer<Boolean>) {
        // Observers receive a value only after a requestConfig completes, and only while the owner
        // is active.
        mDataChangeLiveData.observe(owner, observer)
    }

    fun subscribeAdLoadStatusEvent(
        adLocation: String, owner: LifecycleOwner,
        observer: Observer<AdLoadResult>
    ) {
        // Uses the shared per-location LiveData, so subscribing before the load still receives the
        // later result.
        getAdLoadStatusLiveData(adLocation).observe(owner, observer)
    }

    private fun getAdLoadStatusLiveData(adLocation: String): MutableLiveData<AdLoadResult> {
        var liveData = mAdLoadStatusLiveDataBuffer[adLocation]
        if (liveData == null) {
            liveData = MutableLiveData()
            mAdLoadStatusLiveDataBuffer[adLocation] = liveData
        }
        return liveData
    }
    //</editor-fold>

    companion object {

        //过期时间 客户端计数广告广告
        private const val EXPIRE_TIME = 24 * 60 * 60 * 1000L
        /**
         * Lives in the companion object, so every AdManager instance reads and updates the same
         * counters.
         */
        private var mLocalAdConfig: AdLocalConfig? = null

        /**
         * One ad object per location for each format, shared across instances and kept as long as
         * the class stays loaded.
         */
        private val sInterstitialAdBuffer = ArrayMap<String, BaseAdImpl>()
        private val sNativeAdBuffer = ArrayMap<String, BaseAdImpl>()
        private val sRewardedAdBuffer = ArrayMap<String, BaseAdImpl>()
    }
}
