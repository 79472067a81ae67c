/*
 * Fetches the body of a fixed DNS-detection endpoint as a String on the IO scheduler. Any thrown
 * error becomes a fixed fallback string through onErrorReturn, so subscribers get one value and
 * never an error.
 */
package cn.ralneza.android.core.base.logger.okhttp

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object AliNetworkUtils {
    const val ali = "https://0b153a03-0c5e-4b61-9f04-2c5887ab459b.dns-detect.alicdn.com/api/detect/DescribeDNSLookup"

    @JvmStatic
    fun getDnsInfo(): Observable<String> {
        return Observable.just(ali)
            .map { url ->
                val request = Request.Builder().url(url).build()
                // A new client with a 2000 ms call timeout is built on each subscription. A null
                // body yields a different fallback text than a failed request does.
                val client = OkHttpClient.Builder().callTimeout(2000, TimeUnit.MILLISECONDS).build()
                val response = client.newCall(request).execute()
                response.body?.string() ?: "获取失败"
            }
            .onErrorReturn {
                "请求解析失败"
            }
            .subscribeOn(Schedulers.io())
    }
}
