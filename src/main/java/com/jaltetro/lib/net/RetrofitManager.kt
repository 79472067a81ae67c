/*
 * Builds one OkHttp client and one Retrofit instance through the given INetworkClient when it is
 * constructed, and creates service interfaces from that single Retrofit.
 */
package com.jaltetro.lib.net

import com.jaltetro.lib.net.header.IHttpHeader
import com.jaltetro.lib.net.switcher.EnvironmentSwitcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitManager(
    switcher: EnvironmentSwitcher?,
    header: IHttpHeader,
    networkClient: INetworkClient,
    interceptors: List<Interceptor>? = null,
    isPrintLog: Boolean = true
) {
    /**
     * Must be declared before _retrofit, which uses this client, because Kotlin initialises
     * properties in declaration order.
     */
    private val _okHttpClient: OkHttpClient = networkClient.createOkHttpClient(header, interceptors, isPrintLog)
    /**
     * A null switcher or a null url falls back to the fixed default base URL.
     */
    private val _retrofit: Retrofit = networkClient.createRetrofit(
        switcher?.url ?: "https://api.backend.example",
        _okHttpClient
    )
    val okHttpClient: OkHttpClient = _okHttpClient
    val retrofit: Retrofit = _retrofit

    fun <T> createService(clz: Class<T>): T {
        return _retrofit.create(clz)
    }

}
