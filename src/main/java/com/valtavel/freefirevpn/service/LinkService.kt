/*
 * Runs a VPN. On a connect request it probes the given server configs over TCP, establishes a
 * tunnel interface that routes all IPv4 traffic, and starts the local socks and tun2socks tasks on
 * it. Once connected it reports speed and elapsed time every second. Clients bind through the AIDL
 * binder and receive each state change through callbacks, and registering replays the current
 * state. release tears everything down in a coroutine, first cancelling and joining any connect
 * job when asked, so stopConnect may arrive while a connect is still probing.
 */
package com.valtavel.freefirevpn.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.VpnService
import android.os.Build
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.RemoteCallbackList
import android.os.RemoteException

import androidx.core.content.ContextCompat

import com.valtavel.freefirevpn.ILinkService
import com.valtavel.freefirevpn.ILinkServiceCallback
import com.valtavel.freefirevpn.bean.LinkConfig
import com.valtavel.freefirevpn.constant.VpnServiceConstant
import com.valtavel.freefirevpn.manager.MNotificationManager
import com.valtavel.freefirevpn.service.exception.ConfigFileErrorException
import com.valtavel.freefirevpn.service.exception.SendFDException
import com.valtavel.freefirevpn.service.task.LocalSocksTask
import com.valtavel.freefirevpn.service.task.ProtectThread
import com.valtavel.freefirevpn.service.task.SpeedThread
import com.valtavel.freefirevpn.service.task.Tun2socksTask
import com.valtavel.freefirevpn.util.EncryptUtil
import com.valtavel.freefirevpn.util.LogUtil
import com.valtavel.freefirevpn.util.ServiceTaskUtil

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException

class LinkService : VpnService(), ILinkService {
    /**
     * Holds one of the STATE_ constants. startConnect only proceeds from STATE_STOP, and an error
     * always ends back at STATE_STOP.
     */
    private var mCurrentState = STATE_STOP
    /**
     * Holds the last reported error code, which registerCallback replays to callbacks.
     */
    private var mCurrentErrorCode = VpnServiceConstant.SERVICE_ERROR_CODE_NORMAL
    private val mHandle = Handler(Looper.getMainLooper())
    private lateinit var mCallbacks: RemoteCallbackList<ILinkServiceCallback>

    private lateinit var mProtectFile: File
    private lateinit var mStatFile: File
    private var mConnectedConfig: LinkConfig? = null

    private var mFileDescriptor: ParcelFileDescriptor? = null
    private lateinit var mTun2socksTask: Tun2socksTask
    /**
     * Elapsed connection time in milliseconds. It grows by 1000 per tick of mCountDownRunnable and
     * is reset to 0 only when a connect succeeds, so getUseTime still returns the last session's
     * value after a stop.
     */
    var mConnectionTime: Long = 0
    private var mFlySpeedThread: SpeedThread? = null
    private var mProtectThread: ProtectThread? = null
    /**
     * Handle of the running connect coroutine, cleared in its finally block; release cancels and
     * joins it when asked.
     */
    var mConnectJob: Job? = null

    /**
     * Pushes the current rate to the notification and to callbacks, then reschedules itself every
     * second. It stops once the state leaves STATE_CONNECTED or the speed thread is gone.
     */
    private val mSpeedRunnable: Runnable = object : Runnable {
        override fun run() {
            if (mCurrentState != STATE_CONNECTED || mFlySpeedThread == null) {
                return
            }
            val flySpeed = mFlySpeedThread?.getRate()!!
            MNotificationManager.refreshSpeed(flySpeed)
            startBroadcast {
                it.onSpeedChange(flySpeed)
            }

            mHandle.postDelayed(this, 1000)
        }
    }
    /**
     * Ticks once a second while connected: after three ticks mConnectionTime is 3000 and
     * onTimer(3000) has been sent. startCountDown posts it without delay, so the first tick
     * reports 1000 right after connecting.
     */
    private val mCountDownRunnable: Runnable = object : Runnable {
        override fun run() {
            if (mCurrentState != STATE_CONNECTED) {
                return
            }

            mConnectionTime += 1000
            startBroadcast {
                try {
                    it.onTimer(mConnectionTime)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
            mHandle.postDelayed(this, 1000)
        }
    }

    override fun onCreate() {
        super.onCreate()
        mCallbacks = RemoteCallbackList()

        mProtectFile = File(application.noBackupFilesDir, "protect_path")
        mStatFile = File(application.noBackupFilesDir, "stat_main")
        mTun2socksTask = Tun2socksTask()
    }

    /**
     * The system binds with the VpnService action and must get the framework binder from super;
     * any other bind gets MyBinder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        if (intent != null && SERVICE_INTERFACE == intent.action) {
            return super.onBind(intent)
        }
        return MyBinder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only the start intent from startFlyService promotes the service to the foreground with
        // the speed notification. START_NOT_STICKY keeps the system from restarting the service
        // after it is killed.
        if (intent?.getIntExtra(INTENT_ACTION_KEY, 0) == INTENT_ACTION_START) {
            val notificationId = MNotificationManager.getSpeedNotificationId()
            val notification = MNotificationManager.getSpeedNotification()
            // From Android 14 a foreground service type must be given when starting in the
            // foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(
                    notificationId,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED
                )
            } else {
                startForeground(notificationId, notification)
            }
        }
        return Service.START_NOT_STICKY
    }

    override fun startConnect(configList: List<LinkConfig>) {
        // Calls made while connecting or connected are ignored, so a second request cannot start a
        // parallel connect.
        if (mCurrentState != STATE_STOP) {
            return
        }

        onStateChange(STATE_CONNECTING)
        // Runs on the main thread; testConfig switches to IO for the blocking socket work.
        mConnectJob = GlobalScope.launch(Dispatchers.Main) {
            try {
                ServiceTaskUtil.killAll()
                val useConfig = testConfig(configList)
                // stopConnect may have cancelled the job while probing. The job then returns
                // without reporting, leaving the STOP report to release.
                if (!isActive) {
                    return@launch
                }
                if (useConfig == null) {
                    onStateChange(STATE_ERROR, VpnServiceConstant.SERVICE_ERROR_CODE_NULL_SELECT)
                    return@launch
                }
                // The tunnel is established only after probing, so probe sockets are opened before
                // the all-traffic route exists. establish returns null when the app is not
                // prepared for VPN, which ends in SERVICE_ERROR_CODE_NULL_CONNECTION.
                createFileDescriptor()
                val parcelFileDescriptor = mFileDescriptor
                if (parcelFileDescriptor == null) {
                    onStateChange(STATE_ERROR, VpnServiceConstant.SERVICE_ERROR_CODE_NULL_CONNECTION)
                    return@launch
                }
                // Stored before the later steps, so the error release triggered by a failing step
                // can quit it.
                val thread = ProtectThread(mProtectFile, this@LinkService)
                thread.start()
                mProtectThread = thread
                var isError = true
                try {
                    val task = LocalSocksTask()
                    // This task and SpeedThread are both given mStatFile.
                    task.start(this@LinkService, useConfig, mStatFile)
                    isError = false
                } catch (e: IOException) {
                    e.printStackTrace()
                    onStateChange(STATE_ERROR, VpnServiceConstant.SERVICE_ERROR_CODE_LOCAL_SOCKS, e.toString())
                }
                // The catch above has already reported the error and released, so the job only has
                // to end.
                if (isError) {
                    return@launch
                }
                try {
                    mTun2socksTask.start(
                        this@LinkService,
                        parcelFileDescriptor.fileDescriptor
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    onStateChange(STATE_ERROR, VpnServiceConstant.SERVICE_ERROR_CODE_TUN2SOCKS, e.toString())
                    return@launch
                } catch (e: SendFDException) {
                    e.printStackTrace()
                    onStateChange(STATE_ERROR, VpnServiceConstant.SERVICE_ERROR_CODE_SEND_FD, e.toString())
                    return@launch
                }
                // Must be set before the CONNECTED broadcast, which sends onDisconnect instead of
                // onConnected while mConnectedConfig is null.
                mConnectedConfig = useConfig
                mConnectionTime = 0
                val speedThread = SpeedThread(mStatFile)
                speedThread.start()
                mFlySpeedThread = speedThread
                // Set before the runnables start, because both return at once unless the state is
                // STATE_CONNECTED.
                mCurrentState = STATE_CONNECTED
                mSpeedRunnable.run()
                startCountDown()
                onStateChange(STATE_CONNECTED, VpnServiceConstant.SERVICE_ERROR_CODE_SUCCESS)
                // Sends the start intent that makes onStartCommand put the service in the
                // foreground.
                startFlyService(this@LinkService)
            } catch (e: ConfigFileErrorException) {
                onStateChange(STATE_ERROR, VpnServiceConstant.SERVICE_ERROR_CODE_CONFIG_FILE, e.toString())
            } catch (e: JSONException) {
                onStateChange(STATE_ERROR, VpnServiceConstant.SERVICE_ERROR_CODE_JSON_ERROR, e.toString())
            } catch (e: Exception) {
                // The cancel of stopConnect stays silent, because its release reports STOP; any
                // other failure releases what was started and leaves CONNECTING.
                if (isActive) {
                    onStateChange(STATE_ERROR, VpnServiceConstant.SERVICE_ERROR_CODE_NULL_CONNECTION, e.toString())
                }
            } finally {
                mConnectJob = null
            }
        }
    }

    // Probes each server port in turn and returns the first config that answers, or null.
    private suspend fun testConfig(configList: List<LinkConfig>): LinkConfig? {
        return withContext(Dispatchers.IO) {
            LogUtil.logE("testConfig=>" + configList.size)
            for (linkConfig in configList) {
                if (!isActive) {
                    return@withContext null
                }
                val ip = linkConfig.mServerName
                val pwd = linkConfig.mPassword
                val pwdBytes = EncryptUtil.convertPwdToBytesToQuery(pwd)
                // A password that cannot be converted skips every port of that config.
                if (pwdBytes == null) {
                    testingFail(ip, "convert fail")
                    continue
                }
                // Example: for a config with ports 443 and 8443, if 443 refuses, one testingFail
                // is sent; if 8443 then answers with any byte, the config is returned.
                for (port in linkConfig.mServerPort) {
                    if (!isActive) {
                        return@withContext null
                    }
                    LogUtil.logD("testServer=>" + ip + ":" + port)
                    var socket: Socket? = null
                    var bis: BufferedInputStream? = null
                    var bos: BufferedOutputStream? = null
                    try {
                        socket = Socket()
                        val socketAddress = InetSocketAddress(ip, port)
                        // The connect and the read each wait up to 10 seconds, so one silent port
                        // can cost up to 20 seconds.
                        socket.connect(socketAddress, 10 * 1000)
                        socket.soTimeout = 10 * 1000
                        // break only leaves this config's port loop; the next isActive check in
                        // the outer loop then returns null.
                        if (!isActive) {
                            break
                        }
                        bos = BufferedOutputStream(socket.getOutputStream())
                        bos.write(pwdBytes)
                        bos.flush()
                        bis = BufferedInputStream(socket.getInputStream(), 1024)
                        // V2Ray servers count as reachable without waiting for a reply
                        if (linkConfig.mIsV2ray == 1 || bis.read() != -1) {
                            return@withContext linkConfig
                        } else if (isActive) {
                            testingFail(ip, "read fail normal")
                        }
                    } catch (e: Exception) {
                        // Once the job is cancelled, failures are no longer reported to callbacks.
                        if (isActive) {
                            testingFail(ip, e.toString())
                        }
                    } finally {
                        // Each close has its own try, so a failing close does not skip the others.
                        try {
                            socket?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            bos?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            bis?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            return@withContext null
        }
    }

    private fun testingFail(serverName: String, message: String) {
        // Reports whether a tunnel descriptor already exists at the time of the failure.
        val isOpenVpn = mFileDescriptor != null
        startBroadcast {
            it.onTestingFail(serverName, serverName + " isOpenVpn=" + isOpenVpn + " " + message)
        }
    }

    private fun createFileDescriptor() {
        // Reuses an existing tunnel. release closes and nulls it, so each connect after a stop
        // builds a fresh one.
        if (mFileDescriptor != null) {
            return
        }

        // The /30 prefix holds four addresses, enough for the interface address and the DNS
        // address beside it. The zero-length route sends all IPv4 traffic into the tunnel.
        val builder: Builder = Builder()
            .setMtu(VpnServiceConstant.MTU)
            .addAddress("172.19.0.1", 30)
            .addDnsServer("172.19.0.2")
            .addRoute("0.0.0.0", 0)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setMetered exists from Android 10; false keeps the VPN from marking the network as
            // metered.
            builder.setMetered(false)
        }
        mFileDescriptor = builder.establish()
    }

    private fun onStateChange(
        state: Int,
        errorCode: Int = VpnServiceConstant.SERVICE_ERROR_CODE_NORMAL,
        errorMessage: String = "",
        isRegister: Boolean = false
    ) {
        // A replay leaves the state alone, because it may already have moved on.
        if (!isRegister) {
            mCurrentState = state
            mCurrentErrorCode = errorCode
        }
        // An error tears down without cancelling the job or stopping the service. It then records
        // STOP before broadcasting onError, so a later registerCallback replays a disconnect
        // rather than the error.
        if (state == STATE_ERROR) {
            release(needCancel = false, needStop = false)
            mCurrentState = STATE_STOP
        }
        startBroadcast {
            // Every callback receives the same event; isRegister tells it whether this is a live
            // change or a replay.
            when (state) {
                STATE_CONNECTING -> {
                    it.onConnecting(isRegister)
                }

                STATE_CONNECTED -> {
                    if (mConnectedConfig == null) {
                        it.onDisconnect(isRegister)
                    } else {
                        it.onConnected(isRegister, mConnectedConfig)
                    }
                }

                STATE_ERROR -> {
                    it.onError(
                        isRegister,
                        errorCode,
                        errorMessage
                    )
                }

                STATE_STOP -> {
                    it.onDisconnect(isRegister)
                }
            }
        }
    }

    private fun startCountDown() {
        mHandle.post(mCountDownRunnable)
    }

    private fun stopCountDown() {
        mHandle.removeCallbacks(mCountDownRunnable)
    }

    /**
     * Cancels and waits for any connect in progress, then tears down, stops the service and
     * broadcasts STOP.
     */
    override fun stopConnect() {
        release(true, true)
    }

    private fun release(needCancel: Boolean, needStop: Boolean) {
        // Main.immediate runs the teardown at once when already on the main thread; otherwise it
        // is posted there.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            if (needCancel) {
                coroutineScope {
                    // Once the join returns, the connect job has finished, so it cannot create a
                    // tunnel or start tasks after the teardown below.
                    mConnectJob?.cancelAndJoin()
                    mConnectJob = null
                }
            }
            // Removes both runnables and anything else posted to mHandle.
            mHandle.removeCallbacksAndMessages(null)
            mConnectedConfig = null
            stopCountDown()
            mTun2socksTask.exit()
            ServiceTaskUtil.killAll()
            // Closing the descriptor takes down the tunnel interface, and nulling it lets
            // createFileDescriptor build a new one.
            mFileDescriptor?.close()
            mFileDescriptor = null
            mProtectThread?.quit()
            mProtectThread = null
            mFlySpeedThread?.quit()
            mFlySpeedThread = null
            if (needStop) {
                stopFlyService(this@LinkService)
                onStateChange(STATE_STOP)
            }
        }
    }

    override fun getUseTime(): Long {
        return mConnectionTime
    }

    override fun registerCallback(callback: ILinkServiceCallback) {
        mCallbacks.register(callback)
        // The replay goes to every registered callback, not only the new one, each with isRegister
        // true.
        onStateChange(mCurrentState, mCurrentErrorCode, "", true)
    }

    override fun unRegisterCallback(callback: ILinkServiceCallback) {
        mCallbacks.unregister(callback)
    }

    /**
     * RemoteCallbackList allows only one broadcast at a time, so calls from the main thread and
     * from binder threads are serialized here.
     */
    @Synchronized
    private fun startBroadcast(action: (callback: ILinkServiceCallback) -> Unit) {
        val deadCallbacks = ArrayList<ILinkServiceCallback>()
        try {
            val len = mCallbacks.beginBroadcast()
            for (i in 0 until len) {
                val item = mCallbacks.getBroadcastItem(i)
                try {
                    action.invoke(item)
                } catch (e: DeadObjectException) {
                    deadCallbacks.add(item)
                }
            }
        } finally {
            mCallbacks.finishBroadcast()
            for (item in deadCallbacks) {
                mCallbacks.unregister(item)
            }
        }
    }

    override fun asBinder(): IBinder? {
        throw Exception()
    }

    override fun onRevoke() {
        // The system calls onRevoke when the VPN permission is withdrawn; it is handled like a
        // user stop.
        stopConnect()
    }

    private fun stopFlyService(context: Context) {
        // Removes the speed notification along with the foreground state.
        stopForeground(true)
        stopSelf()
    }

    override fun onDestroy() {
        // After kill the list holds no callbacks, so the STOP broadcast from the release below
        // reaches no client.
        mCallbacks.kill()
        stopConnect()
        super.onDestroy()
    }

    /**
     * AIDL entry point for bound clients. Each call forwards to the service method on the binder
     * thread it arrives on.
     */
    private inner class MyBinder : ILinkService.Stub() {
        override fun startConnect(configList: MutableList<LinkConfig>) {
            this@LinkService.startConnect(configList)
        }

        override fun stopConnect() {
            this@LinkService.stopConnect()
        }

        override fun getUseTime(): Long {
            return this@LinkService.getUseTime()
        }

        override fun registerCallback(callback: ILinkServiceCallback) {
            this@LinkService.registerCallback(callback)
        }

        override fun unRegisterCallback(callback: ILinkServiceCallback) {
            this@LinkService.unRegisterCallback(callback)
        }
    }

    companion object {
        /**
         * STATE_ERROR is only passed through onStateChange, which resets the stored state to
         * STATE_STOP right after.
         */
        private const val STATE_STOP = 0
        private const val STATE_CONNECTING = 1
        private const val STATE_CONNECTED = 2
        private const val STATE_ERROR = 3
        private const val INTENT_ACTION_KEY = "intent_action"
        private const val INTENT_ACTION_STOP = -1
        private const val INTENT_ACTION_START = 1

        /**
         * Starting as a foreground service obliges the service to call startForeground soon, which
         * the START extra triggers in onStartCommand.
         */
        fun startFlyService(context: Context) {
            val intent = Intent(context, LinkService::class.java)
            intent.putExtra(INTENT_ACTION_KEY, INTENT_ACTION_START)
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
