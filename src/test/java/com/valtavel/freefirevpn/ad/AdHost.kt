package com.valtavel.freefirevpn.ad

import android.provider.Settings
import com.alsazo.ad.AdType
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavel.freefirevpn.ui.SplashActivity
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Host steps of the ad tests: a device id (every backend call carries one), the main looper run in
 * real time, the app opened with the splash MainActivity starts, and the ad events reported.
 */
internal object AdHost {
    val app get() = RuntimeEnvironment.getApplication()

    /** A device id, and no ad events reported yet. */
    fun device() {
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "ad-test-device")
    }

    /** Opens the main screen and runs the splash it starts, as the system would. */
    fun open(): Pair<MainActivity, ActivityController<SplashActivity>> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        return main to Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    }

    /** The reported ad events [name] (Firebase), of [type] if given. */
    fun events(name: String, type: AdType? = null) = FirebaseAnalytics.getInstance(app).loggedEvents
        .filter { it.name == name && (type == null || it.params?.getInt("ad_type_code") == type.value) }

    fun locations(name: String) = events(name).map { it.params?.getString("ad_location") }
}
