/*
 * Sets out how the HTTP stack is built: first an OkHttpClient from a header source, then a
 * Retrofit bound to that client and a base URL. By default no extra interceptors are added and
 * logging is on.
 */
package com.jaltetro.lib.net

import com.jaltetro.lib.net.header.IHttpHeader
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

interface INetworkClient {

    /**
     * 创建 OkHttpClient、interceptors 拦截器、isPrintLog 是否打印日志
     */
    fun createOkHttpClient(
        httpHeader: IHttpHeader,
        interceptors: List<Interceptor>? = null,
        isPrintLog: Boolean = true
    ): OkHttpClient

    /**
     * 创建 Retrofit
     */
    fun createRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit
}
