package com.valtavel.freefirevpn.ad

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.valtavel.freefirevpn.ad.callback.OnAdLoadListener
import com.valtavel.freefirevpn.util.ThreadUtil

/**
 * Relays one load of [ad] to a page: the slot's load events become [AdLoadResult]s of
 * [adLocation] in [liveData], on the main thread, until the page's lifecycle ends.
 *
 * It listens from construction, because AdManager calls prepareLoad right after adding it to a
 * page that may still be only CREATED, and a held ad answers at once. Exactly one terminal status
 * (SUCCESS or FAIL) is posted: when [waitingTime] ms (0 = no limit) pass first, that is FAIL, and
 * later events are ignored.
 */
abstract class AdLoadLifecycleObserver(
    private val waitingTime: Long,
    private val adLocation: String,
    private val ad: BaseAdImpl,
    private val liveData: MutableLiveData<AdLoadResult>,
) : LifecycleEventObserver, OnAdLoadListener {

    private var isEnd = false

    private val mHandler = Handler(Looper.getMainLooper())

    private val mTimeoutRunnable = Runnable { onAdComplete(false) }

    init {
        ad.addAdLoadListener(this)
        if (waitingTime > 0) {
            mHandler.postDelayed(mTimeoutRunnable, waitingTime)
        }
    }

    override fun onAdLoading() {
        ThreadUtil.runOnUiThread {
            if (!isEnd) liveData.value = AdLoadResult(adLocation, AdLoadStatus.LOADING)
        }
    }

    override fun onAdComplete(state: Boolean) {
        ThreadUtil.runOnUiThread {
            if (isEnd) return@runOnUiThread
            detach()
            val status = if (state) AdLoadStatus.SUCCESS else AdLoadStatus.FAIL
            liveData.value = AdLoadResult(adLocation, status)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            detach()
            source.lifecycle.removeObserver(this)
        }
    }

    private fun detach() {
        isEnd = true
        mHandler.removeCallbacks(mTimeoutRunnable)
        ad.removeAdLoadListener(this)
    }
}
