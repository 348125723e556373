package com.valtavel.freefirevpn.vpn

import com.valtavel.freefirevpn.waitFor
import android.view.View
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import com.valtavel.freefirevpn.vm.proxy.ProxyState
import com.valtavel.freefirevpn.vm.proxy.ProxyViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ConnectTest : VpnTestBase() {

    /** Tapping connect with consent shows CONNECTING's progress, then ConnectedFragment with the chosen server. */
    @Test
    fun connectShowsConnectingThenChosenServer() {
        launch()
        var connecting = ""
        ProxyViewModel.subscribeState {
            val progress = activity.findViewById<View>(R.id.fl_progress)
            if (it is ProxyState.CONNECTING && progress.visibility == View.VISIBLE) connecting = text(R.id.tv_state)
        }
        tapConnect(servers.first { it.id == "free-gb-1" })
        waitFor { fragment() is ConnectedFragment }
        idle(0)
        assertEquals(app.getString(R.string.connecting), connecting)
        assertEquals("United Kingdom - London", text(R.id.tvServerName))
    }
}

/** In its own class, as each connect needs its own JVM. */
@RunWith(RobolectricTestRunner::class)
class ConnectV2rayTest : VpnTestBase() {

    /** A V2Ray server that takes the knock but sends no reply is reachable: the connect goes through. */
    @Test
    fun silentV2rayServerConnects() {
        launch()
        val london = servers.first { it.id == "free-gb-1" }
        ServerSocket(0).use { silent ->
            tapConnect(london.copy(configs = listOf(london.configs[0].copy(mIsV2ray = 1, mServerPort = listOf(silent.localPort)))))
            waitFor { fragment() is ConnectedFragment }
        }
    }
}
