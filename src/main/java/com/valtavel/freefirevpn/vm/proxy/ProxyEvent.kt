/*
 * Closed set of results emitted from the proxy MVI flow as IEvent values. Each subtype is a data
 * class holding exactly one value, so events with equal payloads compare equal.
 */
package com.valtavel.freefirevpn.vm.proxy

import com.valtavel.freefirevpn.bean.LinkConfig
import com.valtavel.freefirevpn.bean.SpeedMonitor
import com.valtavel.freefirevpn.mvi.IEvent

sealed class ProxyEvent : IEvent {

    data class SpeedChangeEvent(val stats: SpeedMonitor) : ProxyEvent()

    /**
     * The config is nullable, so a consumer must handle the case where there is no config.
     */
    data class GetProxyConfigEvent(val config: LinkConfig?) : ProxyEvent()

    data class CountDownEvent(val remainTime: Long) : ProxyEvent()

    data class LastRemainTimeEvent(val remainTime: Long) : ProxyEvent()

    data class LastProxyConfigEvent(val config: LinkConfig?) : ProxyEvent()

    data class AddTimeEvent(val time: Int) : ProxyEvent()

    data class GetUseTimeEvent(val time: Long) : ProxyEvent()

    /**
     * Unlike SpeedChangeEvent, the stats may be null here.
     */
    data class LastMonitorStatsEvent(val stats: SpeedMonitor?) : ProxyEvent()
}
