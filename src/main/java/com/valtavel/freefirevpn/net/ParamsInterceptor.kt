/*
 * Rewrites each OkHttp request with its original path and query plus a fixed set of client
 * parameters, then sends it and retries unsuccessful responses. A successful response that carries
 * an Enciv header has its body decoded by EncryptUtil using that header's value. The decoded text
 * then replaces the body.
 */
package com.valtavel.freefirevpn.net

import android.content.pm.PackageManager
import android.text.TextUtils

import com.valtavel.freefirevpn.util.AppUtil
import com.valtavel.freefirevpn.util.EncryptUtil
import com.valtavel.freefirevpn.util.LegalInfoUtil
import com.valtavel.freefirevpn.util.ReferUtil

import java.io.IOException
import java.util.Random

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 拦截器-所有的请求添加一些必须的key
 *
 */
class ParamsInterceptor : Interceptor {

    companion object {
        /**
         * Counts retries after the first attempt, so a request runs at most four times.
         */
        private val MAX_RETRY_TIMES = 3
    }

    @Throws(PackageManager.NameNotFoundException::class, IOException::class, CloneNotSupportedException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val originalHttpUrl = request.url

        // Copies scheme, host, port, path and query into a fresh builder, so the client parameters
        // come after the caller's own.
        val builder = HttpUrl.Builder()
        builder.scheme(originalHttpUrl.scheme)
        builder.host(originalHttpUrl.host)
        builder.port(originalHttpUrl.port)
        for (segment in originalHttpUrl.pathSegments) {
            builder.addEncodedPathSegments(segment)
        }

        for (i in 0 until originalHttpUrl.querySize) {
            builder.addQueryParameter(originalHttpUrl.queryParameterName(i), originalHttpUrl.queryParameterValue(i))
        }
        builder.addEncodedQueryParameter("refer", ReferUtil.getRefer())
        builder.addEncodedQueryParameter("cv", AppUtil.versionName)
        builder.addEncodedQueryParameter("cvc", AppUtil.versionCode.toString())
        builder.addEncodedQueryParameter("cnl", "gp")
        builder.addEncodedQueryParameter("pkg", AppUtil.packageName)
        builder.addEncodedQueryParameter("did", AppUtil.uid)
        builder.addEncodedQueryParameter("mcc", AppUtil.mcc)
        builder.addEncodedQueryParameter("mnc", AppUtil.mnc)
        builder.addEncodedQueryParameter("lang", AppUtil.OSLang)
        builder.addEncodedQueryParameter("rgn", AppUtil.OSCountry)
        // Adds a new random integer to each request, so otherwise identical URLs differ.
        builder.addEncodedQueryParameter("_random", Random().nextInt().toString())
        if (AppUtil.isNew) {
            builder.addEncodedQueryParameter("isnew", "1")
        } else {
            builder.addEncodedQueryParameter("isnew", "0")
        }
        val newUrl = builder.build()

        // The rebuilt request always goes out as GET.
        request = request.newBuilder().url(newUrl).get().build()
        var response = chain.proceed(request)
        var i = 0
        // A first failure followed by three more failures runs the loop with i at 0, 1 and 2 and
        // ends with i at 3, returning the fourth failure below.
        while (!response.isSuccessful && i < MAX_RETRY_TIMES) {
            val url = request.url
            // When the URL contains "/check", its first failure is returned at once without a
            // retry.
            if (url.toString().contains("/check")) {
                return response
            }
            if (url.toString().contains("/getlist")) {
                val unavailable = "geo-restricted".equals(response.header("X-API-Service-Unavailable"), ignoreCase = true)
                // A 404 from "/getlist" whose X-API-Service-Unavailable header equals
                // "geo-restricted", ignoring case, is logged through LegalInfoUtil and returned
                // without a retry. Any other failure goes on to be retried.
                if (response.code == 404 && unavailable) {
                    LegalInfoUtil.logNotInLegalRegion()
                    return response
                }
            }
            // The failed response is closed before the next proceed, so its connection and body
            // are released.
            response.close()
            response = chain.proceed(request)
            i++
        }
        if (!response.isSuccessful) {
            return response
        }
        var responseString = response.header("Enciv")
        // Without the header, the response passes through untouched.
        if (TextUtils.isEmpty(responseString)) {
            return response
        }
        // bytes() consumes the body, so the response has to be rebuilt with a new body below.
        val bodyBytes = response.body!!.bytes()
        responseString = EncryptUtil.aesDecode2String(bodyBytes, responseString!!)
        // If decoding yields an empty string, the raw bytes are put back with the original content
        // type.
        val responseBody: ResponseBody = if (TextUtils.isEmpty(responseString)) {
            ResponseBody.create(response.body!!.contentType(), bodyBytes)
        } else {
            ResponseBody.create(response.body!!.contentType(), responseString)
        }
        return response.newBuilder().body(responseBody).build()
    }
}
