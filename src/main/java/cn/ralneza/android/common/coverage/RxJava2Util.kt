/*
 * Packages scheduler hops as RxJava 2 transformers to apply through compose. Callers get
 * background subscription with either Android main-thread delivery for UI updates or I/O-thread
 * delivery for further blocking work.
 */
package cn.ralneza.android.common.coverage

import io.reactivex.ObservableTransformer

import io.reactivex.schedulers.Schedulers

object RxJava2Util {

    fun <T> io2main(): ObservableTransformer<T, T> {

        // Both transformers subscribe on Schedulers.io(); they differ only in where results are observed.
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        }

    }

    fun <T> all2io(): ObservableTransformer<T, T> {

        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        }

    }

}
