package com.valtavel.freefirevpn.vpn

import com.valtavel.freefirevpn.waitFor
import android.view.View
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.constant.VpnServiceConstant
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import com.valtavel.freefirevpn.vm.proxy.ProxyState
import com.valtavel.freefirevpn.vm.proxy.ProxyViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ConnectErrorTest : VpnTestBase() {

    /** A server that rejects the password and one on a closed port leave no server: ERROR 3007 on the failure UI. */
    @Test
    fun wrongPasswordAndClosedPortEndIn3007() {
        launch()
        val london = servers.first { it.id == "free-gb-1" }
        val good = london.configs[0]
        val closedPort = ServerSocket(0).use { it.localPort }
        val bad = listOf(good.copy(mPassword = "wrong-pass"), good.copy(mServerPort = listOf(closedPort)))
        var error = 0
        ProxyViewModel.subscribeState { if (it is ProxyState.ERROR) error = it.errorCode }
        tapConnect(london.copy(configs = bad))
        waitFor { error != 0 }
        idle(0)
        assertEquals(VpnServiceConstant.SERVICE_ERROR_CODE_NULL_SELECT, error)
        assertEquals("Connection failed", text(R.id.tv_state))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fl_connect).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fl_progress).visibility)
    }
}

/** In its own class, as each connect needs its own JVM. */
@RunWith(RobolectricTestRunner::class)
class ConnectBuilderErrorTest : VpnTestBase() {

    /** The tunnel builder throwing (its file can't be opened) shows the failure, and the next tap connects. */
    @Test
    fun builderExceptionIsReportedAndNextConnectWorks() {
        launch()
        val tun = File(service.cacheDir, "tun0").apply { mkdirs() }
        var error = 0
        ProxyViewModel.subscribeState { if (it is ProxyState.ERROR) error = it.errorCode }
        tapConnect(servers.first { it.id == "free-gb-1" })
        waitFor { error != 0 }
        idle(0)
        assertEquals(VpnServiceConstant.SERVICE_ERROR_CODE_NULL_CONNECTION, error)
        assertEquals("Connection failed", text(R.id.tv_state))
        tun.delete()
        activity.findViewById<View>(R.id.fl_connect).performClick()
        waitFor { fragment() is ConnectedFragment }
    }
}
