/*
 * Declares two Retrofit calls: one fetches the proxy list, the other checks an stid and returns
 * the raw body.
 */
package com.valtavel.freefirevpn.net.api

import com.valtavel.freefirevpn.bean.UserConfig

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IUserConfigApi {

    @GET("/getlist")
    fun getProxyConfig(): Call<UserConfig>

    @GET("/check")
    fun checkBlackUser(@Query("stid") stid: String): Call<ResponseBody>
}
