/*
 * OkHttp interceptor that copies the request's headers into a map, sets client_name to
 * DirectUploader and sends the rebuilt request on. Because the map is keyed by name, a header sent
 * several times keeps only its last value.
 */
package cn.ralneza.jaltetro.android.base.uploader.network

import android.util.ArrayMap
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Response

class UploaderHeaderInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val headers = ArrayMap<String, String>()

    if (request.headers.size > 0) {
      for (i in 0 until request.headers.size) {
        headers[request.headers.name(i)] = request.headers.value(i)
      }
    }

    headers["client_name"] = "DirectUploader"

    val newRequest = chain.request().newBuilder()
      .headers(headers.toHeaders())
      .build()

    return chain.proceed(newRequest)
  }
}
