/*
 * Fetches the app settings config from the API host, caches it as JSON in preferences, and
 * publishes it through LiveData. loadConfig runs realLoadConfig on the main dispatcher, and only
 * the network call moves to the IO dispatcher. A non-null body replaces the in-memory config and
 * its stored copy. When memory still holds nothing, the stored JSON is parsed instead, so a config
 * from an earlier run can be used. The getters read memory only and give null or an empty name
 * until a load has set something.
 */
package com.valtavel.freefirevpn.manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.valtavel.freefirevpn.bean.AppSettingConfig
import com.valtavel.freefirevpn.bean.TimeTips
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.constant.UrlConstant
import com.valtavel.freefirevpn.net.RetrofitImpl
import com.valtavel.freefirevpn.net.api.IAdConfigService
import com.valtavel.freefirevpn.util.PreferencesUtil
import com.valtavel.freefirevpn.util.ReferUtil
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppSettingManager {

    /**
     * Set by a successful fetch or from the stored copy and never cleared, so a later failed fetch
     * keeps the previous config.
     */
    private var mAppSettingConfig: AppSettingConfig? = null

    /**
     * loadConfig runs each load on the main dispatcher, so this check and set happen on one
     * thread, and a second call during a load returns without posting.
     */
    private var isLoading = false

    private var isLoadAdSuccess = false

    /**
     * The referrer the config was fetched with: a changed referrer (AdManager's listener) fetches again.
     */
    private var mLoadedRefer = ""

    internal val mApi =
        RetrofitImpl.createApiService(UrlConstant.API_HOST, IAdConfigService::class.java)

    /**
     * Holds the latest config, or null when neither the network nor the stored copy produced one.
     */
    private val mStateLiveData = MutableLiveData<AppSettingConfig?>()

    fun loadConfig() {
        GlobalScope.launch(Dispatchers.Main) {
            realLoadConfig()
        }
    }

    internal suspend fun realLoadConfig() {
        if (isLoading) return
        isLoading = true
        // After a successful fetch, later calls with the same referrer skip the network and
        // re-post the config in memory.
        val refer = ReferUtil.getRefer()
        // A failed fetch leaves isLoadAdSuccess false and mLoadedRefer unchanged, so the next call
        // tries the network again even if the referrer is the same.
        if (!isLoadAdSuccess || refer != mLoadedRefer) {
            val config = withContext(Dispatchers.IO) {
                try {
                    val response = mApi.getAdConfig().execute()
                    // A non-2xx response gives a null body, which is treated like an exception:
                    // nothing is recorded as fetched.
                    response.body()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            if (config != null) {
                isLoadAdSuccess = true
                mLoadedRefer = refer
                mAppSettingConfig = config

                try {
                    // The stored copy is built from the parsed object rather than the raw
                    // response, so it holds only fields AppSettingConfig maps.
                    val content = Gson().toJson(mAppSettingConfig)
                    PreferencesUtil.putValue(PreferencesConstant.AD_CONFIG_BUFFER_KEY, content)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (mAppSettingConfig == null) {
            /*
                从本地拿
             */
            val stringValue =
                PreferencesUtil.getStringValue(PreferencesConstant.AD_CONFIG_BUFFER_KEY, "")
            try {
                // Malformed stored JSON is caught here and leaves the config null.
                mAppSettingConfig = Gson().fromJson(stringValue, AppSettingConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isLoading = false
        // Set on every call that passes the isLoading guard, even if the config is unchanged or
        // null, so observers must tolerate repeated values.
        mStateLiveData.value = mAppSettingConfig

    }

    /**
     * 时间提醒配置
     */
    fun getTimeTips(): TimeTips? {
        return mAppSettingConfig?.globalSetting?.timeTips
    }

    /**
     * 获取灰度配置
     */
    fun getGrayConfigName(): String {
        return mAppSettingConfig?.grayConfigName ?: ""
    }

    /**
     * 订阅状态
     */
    fun subscribeState(observer: Observer<AppSettingConfig?>) {
        // This observer is not tied to a lifecycle: it receives every later value, and the current
        // one at once if a value is set.
        mStateLiveData.observeForever(observer)
    }

    /**
     * 订阅状态
     */
    fun subscribeState(owner: LifecycleOwner, observer: Observer<AppSettingConfig?>) {
        // Delivery pauses while owner is below STARTED and the observer is removed when owner is
        // destroyed.
        mStateLiveData.observe(owner, observer)
    }


    fun getSettingConfig(): AppSettingConfig? {
        return mAppSettingConfig
    }
}
