package cn.ralneza.android.core.base.newlogger.utils

import io.reactivex.Observable

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.b0_2
import okhttp3.x_2
import okhttp3.y_2

object AliNetworkUtils {

    private const val ali = "https://0b153a03-0c5e-4b61-9f04-2c5887ab459b.dns-detect.alicdn.com/api/detect/DescribeDNSLookup"

    @JvmStatic
    fun getDnsInfo(): Observable<String> {
        // Emits exactly one string. The request runs inside map, so any failure becomes "request
        // parse failure" instead of an error signal reaching subscribers.
        val result: Observable<String> = Observable.just(ali)
                .map {
                    val request: y_2 = y_2.a_2().w(ali).b()
                    val response: b0_2? = x_2.a_2().e(2000L, TimeUnit.MILLISECONDS).c().a(request).execute().a()
                    response?.v() ?: "get fail"
                }
                .onErrorReturn { "request parse failure" }
                .subscribeOn(Schedulers.io())
        return result
    }

}
