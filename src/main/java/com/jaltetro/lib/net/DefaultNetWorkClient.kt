/*
 * Builds the OkHttp client and the Retrofit instance that RetrofitManager requests through
 * INetworkClient. The client gets fixed timeouts and, in debug builds only, the SSL setup from
 * SSLSocketClient. It then runs the common header interceptor first, any caller interceptors next
 * and the optional log interceptor last. Retrofit wraps that client and uses Gson to convert
 * bodies.
 */
package com.jaltetro.lib.net

import com.blankj.utilcode.util.AppUtils
import com.jaltetro.lib.net.header.IHttpHeader
import com.jaltetro.lib.net.header.JoJoCommonHeaderInterceptor
import cn.ralneza.android.core.base.newlogger.interceptors.OkHttpLogInterceptor
import com.jaltetro.lib.net.ssl.SSLSocketClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class DefaultNetWorkClient : INetworkClient {

    companion object {
        /**
         * Each timeout is counted in seconds (TimeUnit.SECONDS below), so connect, read and write
         * each give up after 10 seconds.
         */
        private const val TIMEOUT_CONNECT: Long = 10

        private const val TIMEOUT_READ: Long = 10

        private const val TIMEOUT_WRITE: Long = 10
    }

    override fun createOkHttpClient(
        httpHeader: IHttpHeader,
        interceptors: List<Interceptor>?,
        isPrintLog: Boolean
    ): OkHttpClient {
        val builder = OkHttpClient.Builder().connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS).readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
        // Only debug builds replace the SSL socket factory, trust manager and hostname verifier;
        // release builds keep OkHttp's defaults.
        if (AppUtils.isAppDebug()) {
            // 添加 SSL 证书
            builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager())
            builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier())
        }
        // Application interceptors run in the order added. The common headers are set before
        // caller interceptors see the request, and the log interceptor, added last, sees the
        // request after all the others have changed it.
        builder.addInterceptor(JoJoCommonHeaderInterceptor(httpHeader))
        if (interceptors != null) {
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
        }
        if (isPrintLog) {
            builder.addInterceptor(OkHttpLogInterceptor())
        }
        return builder.build()
    }

    override fun createRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
