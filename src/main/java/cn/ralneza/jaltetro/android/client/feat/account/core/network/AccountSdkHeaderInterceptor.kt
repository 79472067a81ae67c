/*
 * Adds an account SDK version header to each OkHttp request that lacks one, copying the existing
 * headers into a map and rebuilding the request from it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import android.util.ArrayMap
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Response

private const val ACCOUNT_SDK_VERSION = "TM-UserAgent-accountSDKVersion"

class AccountSdkHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val map = ArrayMap<String, String>()
        request.headers.forEach {
            // Repeated header names collapse to the last value, since the map holds one value per
            // name.
            map[it.first] = it.second
        }
        if (!map.containsKey(ACCOUNT_SDK_VERSION)) {
            map.put(
                ACCOUNT_SDK_VERSION,
                "3.0.17.12-SNAPSHOT".replace("-SNAPSHOT", "")
            )
        }
        return chain.proceed(
            chain.request().newBuilder()
                .headers(map.toHeaders())
                .build()
        )
    }
}
