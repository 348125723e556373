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
