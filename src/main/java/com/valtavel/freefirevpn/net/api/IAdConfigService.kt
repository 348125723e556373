/*
 * Declares the Retrofit call that fetches app settings from get_settings.
 */
package com.valtavel.freefirevpn.net.api

import com.valtavel.freefirevpn.bean.AppSettingConfig

import retrofit2.Call
import retrofit2.http.GET

interface IAdConfigService {

    @GET("/get_settings")
    fun getAdConfig(): Call<AppSettingConfig>
}
