/*
 * Reads device and app facts from the application context, falling back to defaults or empty
 * strings when a value is missing, and launches mail and Play Store intents. uid builds on
 * androidId, mcc and mnc slice simOperator, and OSLang and OSCountry read locale. quitApp finishes
 * the stacked activities before killing processes and exiting, so its steps must keep that order.
 */
package com.valtavel.freefirevpn.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.valtavel.freefirevpn.App
import com.valtavel.freefirevpn.R
import java.util.Locale
import kotlin.system.exitProcess

/**
 * 文件: AppUtil.kt
 * 描述: App相关的工具类
 */
object AppUtil {
    private val mApp = App.mApp

    // 默认的uid
    private const val DEFAULT_UID = "0000000000000000"

    // 默认系统语言
    private const val DEFAULT_LAND = "en"

    // 默认的国家
    private const val DEFAULT_COUNTRY = "GB"

    /**
     * 获取用户的唯一标识
     *
     * @return uid
     */
    val uid: String
        get() {
            // An empty Android ID, including one lost to an exception in androidId, falls back to
            // DEFAULT_UID, so callers never get an empty uid.
            val uid = androidId
            return if (TextUtils.isEmpty(uid)) DEFAULT_UID else uid
        }

    /**
     * 用来获取Android_id
     *
     * @return android_id
     */
    val androidId: String
        get() {
            var android_id = ""
            try {
                // Any failure here leaves the empty string as the result, which uid then replaces.
                android_id = Settings.Secure.getString(mApp.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return android_id
        }

    /**
     * 获取SIM卡Mcc信息
     *
     * @return MCC
     */
    // 根据国际标准，这个地方应该是取前三位的
    val mcc: String
        get() {
            val simOperator = simOperator
            // For example, "31026" gives "310", and shorter strings, such as an empty one, give
            // "".
            return if (simOperator.length >= 3) {
                simOperator.substring(0, 3)
            } else {
                ""
            }
        }

    /**
     * 获取SIM卡Mnc信息
     *
     * @return MNC
     */
    // 根据国际标准，这个地方的3，5不应该改变
    val mnc: String
        get() {
            val simOperator = simOperator
            // Keeps only the fourth and fifth characters even when the string is longer: "31026"
            // gives "26", and fewer than five characters give "".
            return if (simOperator.length >= 5) {
                simOperator.substring(3, 5)
            } else {
                ""
            }
        }

    /**
     * 获取当前网络的Mcc信息
     *
     * @return MCC
     */
    // 根据国际标准，这个地方应该是取前三位的
    val netMcc: String
        get() {
            // Reads the registered network's operator, which can differ from the SIM's when
            // roaming; an empty or too-short value gives "".
            val manager = mApp.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val networkOperator = manager.networkOperator
            return if (TextUtils.isEmpty(networkOperator) || networkOperator.length < 3) {
                ""
            } else {
                networkOperator.substring(0, 3)
            }
        }


    /**
     * 获取运营商信息
     */
    val simOperator: String
        get() {
            val manager = mApp.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return manager.simOperator
        }

    /**
     * 获取App版本号
     *
     * @return versionName
     */
    val versionName: String
        get() {
            var versionName = ""
            try {
                // An unknown package leaves "" as the result instead of throwing.
                versionName = mApp.packageManager.getPackageInfo(mApp.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
            }

            return versionName
        }

    /**
     * 获取App版本号
     *
     * @return versionCode
     */
    val versionCode: Int
        /**
         * Declares the exception for Java callers; unlike versionName, this getter lets
         * NameNotFoundException propagate.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        get() = mApp.packageManager.getPackageInfo(mApp.packageName, 0).versionCode

    /**
     * 获取包名
     *
     * @return packageName
     */
    val packageName: String
        get() = mApp.packageName

    /**
     * 获取系统语言
     *
     * @return OSLang
     */
    val OSLang: String
        get() = locale.language

    /**
     * 获取系统国家
     *
     * @return OSCountry
     */
    val OSCountry: String
        get() = locale.country

    /**
     * Get System Default Locale
     * @return default locale
     */
    val locale: Locale
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and later keep a locale list whose first entry is the primary one; earlier
            // versions have only the single deprecated field.
            mApp.resources.configuration.locales.get(0)
        } else {
            mApp.resources.configuration.locale
        }

    /**
     * 发送反馈邮件
     *
     * @param context
     */
    fun sendFeedback(context: Context) {
        val title = "【Feedback】Faster VPN" + " – " + versionName
        // The subject goes both into the mailto query and into EXTRA_SUBJECT. ACTION_SENDTO with a
        // mailto URI resolves only to apps handling that scheme, and when none exists the toast
        // reports failure.
        val uri = Uri.parse("mailto:feedback@example.com?subject=$title").buildUpon().build()
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.showToast(context.resources.getString(R.string.feedback_send_fail))
        }
    }

    /**
     * 打开google play
     *
     * @param pkg
     * @param context
     */
    fun openGpLink(pkg: String, context: Context) {
        val uri = "https://play.google.com/store/apps/details?id=$pkg"
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets a non-activity context start the activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // First targets the Play Store component directly; if it is missing or the start
            // fails, the catch retries with a plain VIEW intent that any handler of the link may
            // take.
            intent.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity")
            intent.data = Uri.parse(uri)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(uri))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * 是否安装时间不超过4天
     *
     * @return isNew
     */
    val isNew: Boolean
        get() {
            // A missing install_time reads as 0, so the age is huge and the result is false. The
            // limit is 4 × 24 × 3600 × 1000 = 345,600,000 ms, and the 1000L makes the product a
            // Long.
            val installTime = PreferencesUtil.getLongValue("install_time", 0)
            return System.currentTimeMillis() - installTime <= 4 * 24 * 3600 * 1000L
        }

    /**
     * 完全退出app
     */
    fun quitApp() {
        // Activities are finished first while the process still runs, then the other processes
        // listed by ActivityManager are killed, then this one.
        ActivityStackManager.finishAllActivities()
        val activityManager = App.mApp.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(appProcess.pid)
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid())
        // Reached only if the kill above has not already ended the process.
        exitProcess(0)
    }

    fun isBrowserInstalled(): Boolean {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // True when at least one activity declares it handles a default VIEW of an http link.
        return App.mApp.packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
    }

    fun isGooglePlayServicesInstalled(): Boolean {
        try {
            // Presence is tested by package lookup; a missing package throws
            // NameNotFoundException, which maps to false.
            App.mApp.packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    fun isGooglePlayStoreInstalled(): Boolean {
        try {
            App.mApp.packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    fun getCurrentProcessId(): Int {
        return android.os.Process.myPid()
    }
}
