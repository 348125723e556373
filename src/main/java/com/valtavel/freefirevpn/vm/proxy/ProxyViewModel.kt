package com.valtavel.freefirevpn.vm.proxy

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import com.valtavel.freefirevpn.App
import com.valtavel.freefirevpn.ILinkService
import com.valtavel.freefirevpn.ILinkServiceCallback
import com.valtavel.freefirevpn.bean.LinkConfig
import com.valtavel.freefirevpn.bean.SpeedMonitor
import com.valtavel.freefirevpn.constant.DataReportConstants
import com.valtavel.freefirevpn.constant.VpnServiceConstant
import com.valtavel.freefirevpn.manager.AppSettingManager
import com.valtavel.freefirevpn.manager.MNotificationManager
import com.valtavel.freefirevpn.mvi.BaseViewModel
import com.valtavel.freefirevpn.service.LinkService
import com.valtavel.freefirevpn.util.DataReportUtil
import com.valtavel.freefirevpn.util.GoogleBillingUtil

/**
 * Joins the UI to LinkService: binds it, turns its callbacks into ProxyState/ProxyEvent and keeps
 * the free time of non-VIP sessions. Every time here is in seconds, the unit of
 * VpnServiceConstant.LOCAL_TIME_OUT. Calls into the service are posted to the main looper, because
 * its callbacks (and the UI observers they reach) run inside its broadcast, which must not be
 * entered again.
 */
object ProxyViewModel : BaseViewModel<ProxyState, ProxyEvent, ProxyAction>() {

    /**
     * Reminder point used when the settings give no TimeTips.
     */
    private const val DEFAULT_TIME_TIP = 60L

    /**
     * The config of the running connection, null when not connected (read by DataReportUtil).
     */
    var mProxyConfig: LinkConfig? = null

    private var mLastProxyConfig: LinkConfig? = null
    private var mSpeedMonitor: SpeedMonitor? = null
    private var mLastMonitorStats: SpeedMonitor? = null
    private var mLinkService: ILinkService? = null
    private var isBinding = false

    /**
     * Configs to connect with once the service is bound, or once the running session has stopped.
     */
    private var mPendingConfigs: List<LinkConfig>? = null

    /**
     * Free time of the session (LOCAL_TIME_OUT plus added time) and the time used so far.
     */
    private var mBudget = VpnServiceConstant.LOCAL_TIME_OUT
    private var mUseTime = 0L
    private var isTimeOut = false

    /**
     * One trace id per connect, shared by its start, success/fail and disconnect reports.
     */
    private var mTraceId = ""
    private var mConnectedAt = 0L

    private val mHandler = Handler(Looper.getMainLooper())

    private val mCallback = object : ILinkServiceCallback.Stub() {
        override fun onConnecting(isRegister: Boolean) {
            sendState(ProxyState.CONNECTING(isRegister))
        }

        override fun onConnected(isRegister: Boolean, config: LinkConfig) {
            // A replay on registering keeps the session's budget and time.
            if (!isRegister) {
                mBudget = VpnServiceConstant.LOCAL_TIME_OUT
                mUseTime = 0
                mConnectedAt = SystemClock.elapsedRealtime()
                DataReportUtil.reportConnectionSuccess(mTraceId, config.mServerName)
            }
            mProxyConfig = config
            mLastProxyConfig = config
            sendState(ProxyState.CONNECTED(isRegister, config, getRemainTime()))
        }

        override fun onDisconnect(isRegister: Boolean) {
            val config = mProxyConfig
            mProxyConfig = null
            mSpeedMonitor = null
            MNotificationManager.removeRemainTimeNotification()
            if (!isRegister && mConnectedAt != 0L) {
                DataReportUtil.reportConnectionDisconnected(SystemClock.elapsedRealtime() - mConnectedAt, mTraceId)
                mConnectedAt = 0
            }
            if (isTimeOut) {
                isTimeOut = false
                sendState(ProxyState.ERROR(isRegister, VpnServiceConstant.SERVICE_CONNECTED_TIME_OUT, "time out"))
            } else {
                sendState(ProxyState.DISCONNECT(isRegister, config))
            }
            // A connect made while connected switches the server once the stop is reported.
            val pending = mPendingConfigs
            if (!isRegister && pending != null) {
                mPendingConfigs = null
                startConnect(pending, DataReportConstants.SOURCE_CONNECTION_PAGE_SERVER)
            }
        }

        override fun onError(isRegister: Boolean, errorCode: Int, errorMessage: String?) {
            mProxyConfig = null
            if (!isRegister) {
                DataReportUtil.reportConnectionFail(errorCode.toString(), errorMessage ?: "", mTraceId)
            }
            sendState(ProxyState.ERROR(isRegister, errorCode, errorMessage ?: ""))
        }

        override fun onTimer(time: Long) {
            mUseTime = time / 1000
            val remainTime = getRemainTime()
            if (!GoogleBillingUtil.isVip()) {
                if (getTimeTips().contains(remainTime)) {
                    MNotificationManager.showRemainTimeNotification(remainTime.toInt())
                }
                if (remainTime <= 0 && !isTimeOut) {
                    isTimeOut = true
                    mHandler.post { mLinkService?.stopConnect() }
                }
            }
            sendEvent(ProxyEvent.CountDownEvent(remainTime))
        }

        override fun onSpeedChange(speedMonitor: SpeedMonitor) {
            mSpeedMonitor = speedMonitor
            mLastMonitorStats = speedMonitor
            sendEvent(ProxyEvent.SpeedChangeEvent(speedMonitor))
        }

        override fun onTestingFail(serverName: String?, message: String?) {
            DataReportUtil.reportPingFail(serverName ?: "", message ?: "")
        }
    }

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            isBinding = false
            val service = ILinkService.Stub.asInterface(binder) ?: return
            mLinkService = service
            // Replays the service's current state to this callback.
            service.registerCallback(mCallback)
            mPendingConfigs?.let {
                mPendingConfigs = null
                startConnect(it, DataReportConstants.SOURCE_CONNECTION_PAGE_MAIN)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mLinkService = null
        }
    }

    override fun handleAction(action: ProxyAction) {
        when (action) {
            ProxyAction.BindService -> bindService()
            ProxyAction.UnBindService -> unBindService()
            is ProxyAction.ConnectProxy -> connect(action.configList)
            ProxyAction.StopConnected -> mHandler.post { mLinkService?.stopConnect() }
            ProxyAction.GetSpeedMonitor -> mSpeedMonitor?.let { sendEvent(ProxyEvent.SpeedChangeEvent(it)) }
            ProxyAction.GetProxyConfig -> sendEvent(ProxyEvent.GetProxyConfigEvent(mProxyConfig))
            ProxyAction.GetLastProxyConfig -> sendEvent(ProxyEvent.LastProxyConfigEvent(mLastProxyConfig))
            ProxyAction.GetLastRemainTime -> sendEvent(ProxyEvent.LastRemainTimeEvent(getRemainTime()))
            ProxyAction.GetUseTime -> sendEvent(ProxyEvent.GetUseTimeEvent((mLinkService?.useTime ?: 0L) / 1000))
            ProxyAction.GetLastMonitorStats -> sendEvent(ProxyEvent.LastMonitorStatsEvent(mLastMonitorStats))
        }
    }

    /**
     * Adds [time] seconds to the free time of the session, e.g. after a rewarded ad.
     */
    fun addTime(time: Int) {
        mBudget += time
        MNotificationManager.removeRemainTimeNotification()
        sendEvent(ProxyEvent.AddTimeEvent(time))
        sendEvent(ProxyEvent.LastRemainTimeEvent(getRemainTime()))
    }

    /**
     * The remaining free times, in seconds, at which the user is reminded.
     */
    fun getTimeTips(): List<Long> {
        val remainTimes = AppSettingManager.getTimeTips()?.remainTimes
        return if (remainTimes.isNullOrEmpty()) listOf(DEFAULT_TIME_TIP) else remainTimes
    }

    /**
     * What the timer shows: the free time left, or for a VIP user (who has no limit) the time used.
     */
    private fun getRemainTime(): Long {
        if (GoogleBillingUtil.isVip()) {
            return mUseTime
        }
        return (mBudget - mUseTime).coerceAtLeast(0)
    }

    private fun connect(configList: List<LinkConfig>) {
        if (mLinkService == null) {
            mPendingConfigs = configList
            bindService()
            return
        }
        if (mProxyConfig != null) {
            mPendingConfigs = configList
            mHandler.post { mLinkService?.stopConnect() }
            return
        }
        startConnect(configList, DataReportConstants.SOURCE_CONNECTION_PAGE_MAIN)
    }

    private fun startConnect(configList: List<LinkConfig>, source: String) {
        mTraceId = DataReportUtil.generateUUID()
        DataReportUtil.reportConnectionStart(source, mTraceId)
        mHandler.post { mLinkService?.startConnect(configList) }
    }

    private fun bindService() {
        if (mLinkService != null || isBinding) return
        isBinding = true
        val context = App.mApp
        context.bindService(Intent(context, LinkService::class.java), mConnection, Context.BIND_AUTO_CREATE)
    }

    private fun unBindService() {
        if (mLinkService == null && !isBinding) return
        mLinkService?.unRegisterCallback(mCallback)
        mLinkService = null
        isBinding = false
        App.mApp.unbindService(mConnection)
    }
}
