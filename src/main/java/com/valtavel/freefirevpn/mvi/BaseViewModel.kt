/*
 * Base of a one-way loop in which the UI calls sendAction and the subclass's handleAction
 * processes it. The subclass answers through sendState for lasting state or sendEvent for one-off
 * events. Both are delivered on the main thread through two LiveData holders.
 */
package com.valtavel.freefirevpn.mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.valtavel.freefirevpn.util.ThreadUtil

abstract class BaseViewModel<State: IState, Event: IEvent, Action: IAction>(): ViewModel() {

    private var _uiState: MutableLiveData<State> =  MutableLiveData()
    private var _event: MutableLiveData<Event> = MutableLiveData()

    /**
     * Replaces both holders, so observers attached earlier stay on the old ones and receive
     * nothing further. Subscribe again after calling this.
     */
    protected fun reset(){
        _uiState = MutableLiveData()
        _event = MutableLiveData()
    }

    protected abstract fun handleAction(action: Action)

    /**
     * UI层向ViewModel层发送动作
     */
    fun sendAction(action: Action) {
        handleAction(action)
    }

    /**
     * ViewModel层向UI层发送状态
     */
    fun sendState(state: State) {
        // LiveData.setValue must run on the main thread, so calls from other threads hand the
        // write to ThreadUtil.runOnUiThread.
        if(ThreadUtil.isMainThread()) {
            _uiState.value = state
        } else {
            ThreadUtil.runOnUiThread( Runnable {
                _uiState.value = state
            })
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so the caller must later pass the same observer
     * to removeStateObserver.
     */
    fun subscribeState(observer: Observer<State>) {
        _uiState.observeForever(observer)
    }

    fun subscribeState(owner: LifecycleOwner, observer: Observer<State>) {
        _uiState.observe(owner, observer)
    }

    fun removeStateObserver(observer: Observer<State>) {
        _uiState.removeObserver(observer)
    }

    /**
     * ViewModel层向UI层发送一次性的事件
     */
    fun sendEvent(event: Event) {
        // LiveData hands its latest value to each new observer; subscribeEvent skips the one sent
        // before the subscription, so a late subscriber does not receive the last event again.
        if(ThreadUtil.isMainThread()) {
            _event.value = event
        } else {
            ThreadUtil.runOnUiThread( Runnable {
                _event.value = event
            })
        }
    }

    fun subscribeEvent(observer: Observer<Event>) {
        // last holds the value already stored. LiveData replays it to the new observer first, and
        // the wrapper drops that replay by identity and then clears last. Later events pass even
        // if the same instance is sent again. With no earlier event, last is null and nothing is
        // skipped.
        var last = _event.value
        _event.observeForever { if (it !== last) observer.onChanged(it); last = null }
    }

    /**
     * Applies the same replay skip, but delivery follows the owner's lifecycle.
     */
    fun subscribeEvent(owner: LifecycleOwner, observer: Observer<Event>) {
        var last = _event.value
        _event.observe(owner) { if (it !== last) observer.onChanged(it); last = null }
    }
}
