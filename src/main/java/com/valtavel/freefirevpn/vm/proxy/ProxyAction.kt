/*
 * Closed set of requests sent into the proxy MVI flow as IAction values; every subtype is a
 * stateless singleton except ConnectProxy.
 */
package com.valtavel.freefirevpn.vm.proxy

import com.valtavel.freefirevpn.bean.LinkConfig
import com.valtavel.freefirevpn.mvi.IAction

sealed class ProxyAction : IAction {

    object BindService : ProxyAction()

    object UnBindService : ProxyAction()

    /**
     * The only action with a payload; as a data class, two instances with equal config lists
     * compare equal.
     */
    data class ConnectProxy(val configList: List<LinkConfig>) : ProxyAction()

    object StopConnected : ProxyAction()

    object GetSpeedMonitor : ProxyAction()

    object GetProxyConfig : ProxyAction()

    object GetLastProxyConfig : ProxyAction()

    object GetLastRemainTime : ProxyAction()

    object GetUseTime : ProxyAction()

    object GetLastMonitorStats : ProxyAction()
}
