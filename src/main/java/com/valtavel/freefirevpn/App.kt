package com.valtavel.freefirevpn

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alsazo.analytics.ST
import com.alsazo.analytics.STChannel
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.constant.UrlConstant
import com.valtavel.freefirevpn.util.ActivityStackManager
import com.valtavel.freefirevpn.util.CustomUncaughtExceptionHandler
import com.valtavel.freefirevpn.util.PreferencesUtil

/**
 * The application: sets [mApp] before anything reads it, filters crashes, keeps the activity stack
 * that AppUtil.quitApp finishes, records the install time (AppUtil.isNew) and starts the analytics
 * SDK.
 */
class App : Application() {

    companion object {
        /**
         * Util objects read this when first used, so it is set first in onCreate.
         */
        lateinit var mApp: App
    }

    override fun onCreate() {
        super.onCreate()
        mApp = this
        Thread.setDefaultUncaughtExceptionHandler(
            CustomUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler())
        )
        registerActivityLifecycleCallbacks(mActivityCallbacks)
        // Written only once, so isNew counts the days from the first start.
        if (PreferencesUtil.getLongValue(PreferencesConstant.INSTALL_TIME_KEY, 0) == 0L) {
            PreferencesUtil.putValue(PreferencesConstant.INSTALL_TIME_KEY, System.currentTimeMillis())
        }
        // The package name serves as the SDK's app id; the URL follows the host setting.
        ST.initSDK(this, packageName, UrlConstant.resolve(UrlConstant.ST_URL), STChannel.GP)
    }

    private val mActivityCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            ActivityStackManager.pushActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            ActivityStackManager.popActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
