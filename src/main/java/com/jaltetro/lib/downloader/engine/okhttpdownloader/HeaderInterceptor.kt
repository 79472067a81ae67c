/*
 * OkHttp interceptor that copies every request header into a map, sets a client_name header, and
 * sends on a rebuilt request.
 */
package com.jaltetro.lib.downloader.engine.okhttpdownloader

import android.util.ArrayMap
import java.io.IOException
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headersMap: MutableMap<String, String> = ArrayMap()
        if (request.headers.size > 0) {
            val size = request.headers.size
            for (i in 0 until size) {
                // The map is keyed by header name, so a repeated name keeps only its last value.
                headersMap[request.headers.name(i)] = request.headers.value(i)
            }
        }

        // This is set after the copy, so it overwrites any client_name the request already had.
        headersMap["client_name"] = "OkHttpDownloadEngine"

        return chain.proceed(chain.request().newBuilder().headers(headersMap.toHeaders()).build())
    }
}
