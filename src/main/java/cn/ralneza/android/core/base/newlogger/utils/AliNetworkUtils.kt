/*
 * Fetches the body of a fixed DNS-lookup endpoint as a string on the RxJava io scheduler. Failures
 * become fixed text, so the Observable emits a value instead of an error.
 */
package cn.ralneza.android.core.base.newlogger.utils

import io.reactivex.Observable

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody
import okhttp3.OkHttpClient
import okhttp3.Request

object AliNetworkUtils {

    private const val ali = "https://0b153a03-0c5e-4b61-9f04-2c5887ab459b.dns-detect.alicdn.com/api/detect/DescribeDNSLookup"

    @JvmStatic
    fun getDnsInfo(): Observable<String> {
        val result: Observable<String> = Observable.just(ali)
                .map {
                    val request: Request = Request.Builder().url(ali).build()
                    // A new client is built for each call. execute() blocks, which is why
                    // subscribeOn(io) is needed; the 2000 ms limit covers connecting only. A null
                    // body yields "get fail".
                    val response: ResponseBody? = OkHttpClient.Builder().connectTimeout(2000L, TimeUnit.MILLISECONDS).build().newCall(request).execute().body
                    response?.string() ?: "get fail"
                }
                .onErrorReturn { "request parse failure" }
                .subscribeOn(Schedulers.io())
        return result
    }

}
