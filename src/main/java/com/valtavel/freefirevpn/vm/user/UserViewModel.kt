/*
 * Each refresh reports its start, then runs the blocking request on the IO dispatcher inside a
 * Main-thread coroutine. Back on Main, it reports the outcome and sends the states and event. The
 * error fields are captured locals, written on IO and read on Main only after withContext returns.
 */
package com.valtavel.freefirevpn.vm.user

import com.valtavel.freefirevpn.bean.ServerInfoGroup
import com.valtavel.freefirevpn.constant.UrlConstant
import com.valtavel.freefirevpn.mvi.BaseViewModel
import com.valtavel.freefirevpn.net.RetrofitImpl
import com.valtavel.freefirevpn.net.api.IUserConfigApi
import com.valtavel.freefirevpn.util.DataReportUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the server list from /getlist. A refresh sends RefreshState, then RefreshFinishState and
 * RefreshSettingEvent with the list, which is null when the load failed.
 */
object UserViewModel : BaseViewModel<UserState, UserEvent, UserAction>() {

    internal val mApi =
        RetrofitImpl.createApiService(UrlConstant.API_HOST, IUserConfigApi::class.java)

    override fun handleAction(action: UserAction) {
        when (action) {
            is UserAction.RefreshSetting -> refreshSetting(action.source)
        }
    }

    private fun refreshSetting(source: String) {
        sendState(UserState.RefreshState)
        DataReportUtil.reportServerRefreshStart(source)
        GlobalScope.launch(Dispatchers.Main) {
            var errorCode = ""
            var errorMessage = ""
            // execute() blocks, so it must run off the main thread; withContext suspends the
            // coroutine until the request ends.
            val list: List<ServerInfoGroup>? = withContext(Dispatchers.IO) {
                try {
                    val response = mApi.getProxyConfig().execute()
                    // Retrofit gives no body for a non-2xx answer, so a 404 leaves list null with
                    // errorCode "404".
                    if (!response.isSuccessful) {
                        errorCode = response.code().toString()
                        errorMessage = response.message()
                    }
                    response.body()?.serverList
                } catch (e: Exception) {
                    // With no answer, such as no network, errorCode stays "" and only the message
                    // is set.
                    errorMessage = e.toString()
                    null
                }
            }
            // A 200 with no body still counts as "fail", with both error fields "".
            DataReportUtil.reportServerRefreshFinish(
                source, if (list != null) "success" else "fail", errorCode, errorMessage
            )
            sendState(UserState.RefreshFinishState)
            sendEvent(UserEvent.RefreshSettingEvent(list))
        }
    }
}
