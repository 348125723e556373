package com.valtavel.freefirevpn.net

import com.valtavel.freefirevpn.constant.UrlConstant
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the backend's Retrofit services. Every call goes through ParamsInterceptor (common query
 * parameters, retries, Enciv decryption), and Gson turns the bodies into the beans.
 */
object RetrofitImpl {

    private val mClient = OkHttpClient.Builder().addInterceptor(ParamsInterceptor()).build()

    /**
     * [baseUrl] goes through UrlConstant.resolve, so the host setting is read when the service is
     * created.
     */
    fun <T> createApiService(baseUrl: String, service: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(UrlConstant.resolve(baseUrl))
            .client(mClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
