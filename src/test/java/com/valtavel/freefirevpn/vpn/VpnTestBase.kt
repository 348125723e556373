package com.valtavel.freefirevpn.vpn

import com.valtavel.freefirevpn.waitFor
import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.bean.ServerInfoGroup
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.service.LinkService
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import com.valtavel.freefirevpn.util.PreferencesUtil
import com.valtavel.freefirevpn.vm.user.UserEvent
import com.valtavel.freefirevpn.vm.user.UserViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import stubs.host.Host
import java.time.Duration

/** The user's steps on the main screen, shared by the VPN tests (one connect per class: objects keep state). */
abstract class VpnTestBase : HostedTest() {
    protected val app get() = RuntimeEnvironment.getApplication()
    protected lateinit var service: LinkService
    protected lateinit var activity: MainActivity
    protected var servers: List<ServerInfoGroup> = emptyList()

    protected fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Passes the app's clock a second at a time until [cond] holds (each timer tick drifts a frame, so whole seconds miss). */
    protected fun idleUntil(cond: () -> Boolean) {
        repeat(1000) { if (!cond()) idle(1) }
        assertTrue(cond())
    }

    protected fun fragment(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fl_container)

    protected fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The remaining time that ConnectedFragment's timer shows, in seconds. */
    protected fun shownSeconds() = text(R.id.tv_time).split(":").fold(0L) { sum, part -> sum * 60 + part.toLong() }

    protected fun notification(id: Int) = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    /** Launches MainActivity from the launcher with LinkService on the device; waits for the servers and settings. */
    protected fun launch() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "vpn-device")
        service = Host.attachLinkService(app)
        var list: List<ServerInfoGroup>? = null
        UserViewModel.subscribeEvent { if (it is UserEvent.RefreshSettingEvent) list = it.configList }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(activity).nextStartedActivityForResult // the app-open splash
        waitFor { list != null && AdManager().hasAdConfig() }
        servers = list!!
    }

    /** Stores [chosen] as the server screen does, taps connect and grants the VPN consent. */
    protected fun tapConnect(chosen: ServerInfoGroup?) {
        chosen?.let { PreferencesUtil.putValue(PreferencesConstant.PROXY_CONFIG_BUFFER_KEY, Gson().toJson(it)) }
        activity.findViewById<View>(R.id.fl_connect).performClick()
        val consent = shadowOf(activity).nextStartedActivityForResult
        ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Launches, connects to the first server and waits for ConnectedFragment with the foreground notification. */
    protected fun connect() {
        launch()
        tapConnect(null)
        waitFor { fragment() is ConnectedFragment }
        Host.deliverStartedServices(app, service)
        idle(0)
    }
}
