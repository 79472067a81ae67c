/*
 * Rewrites the cache policy of each outgoing request based on current connectivity, then passes it
 * down the OkHttp chain.
 */
package com.jaltetro.huiben.net

import com.blankj.utilcode.util.NetworkUtils
import logging.Logger2
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 根据网络状态设置请求的缓存策略，无网络时使用缓存中的数据
 */
class CacheInterceptor : Interceptor {

    companion object {
        /**
         * While online, a cached response at most 10 seconds old may be served instead of a
         * network fetch.
         */
        private val onlineCacheControl: CacheControl = CacheControl.Builder()
            .maxAge(10, TimeUnit.SECONDS)
            .build()

        /**
         * While offline, only the cache is consulted and responses up to 7 days stale are
         * accepted. With no usable cached entry, OkHttp answers 504.
         */
        private val offlineCacheControl: CacheControl = CacheControl.Builder()
            .onlyIfCached()
            .maxStale(7, TimeUnit.DAYS)
            .build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val updateRequest = if (NetworkUtils.isConnected()) {
            chain.request().newBuilder().cacheControl(onlineCacheControl).build()
        } else {
            Logger2.i("没有网络，使用缓存中的数据")
            chain.request().newBuilder().cacheControl(offlineCacheControl).build()
        }

        // The network or cache response is rebuilt without changes, so no response headers are
        // altered here.
        return chain.proceed(updateRequest).newBuilder().build()
    }

}
