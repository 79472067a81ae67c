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

    /**
     * Both policies are built once and shared by every request.
     */
    companion object {
        private val onlineCacheControl: CacheControl = CacheControl.Builder()
            .c(10, TimeUnit.SECONDS)
            .a()

        private val offlineCacheControl: CacheControl = CacheControl.Builder()
            .f()
            .d(7, TimeUnit.DAYS)
            .a()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Network state is checked on each request, so the policy follows connectivity changes.
        val updateRequest = if (NetworkUtils.isConnected()) {
            chain.D().i().cacheControl(onlineCacheControl).b()
        } else {
            Logger2.i("没有网络，使用缓存中的数据")
            chain.D().i().cacheControl(offlineCacheControl).b()
        }

        return chain.proceed(updateRequest).J().c()
    }

}
