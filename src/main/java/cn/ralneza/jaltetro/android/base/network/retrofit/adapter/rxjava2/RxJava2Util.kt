/*
 * Reusable ObservableTransformers, applied with compose, that set the schedulers for subscription
 * and for emissions.
 */
package cn.ralneza.jaltetro.android.base.network.retrofit.adapter.rxjava2

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxJava2Util {

    /**
     * 任何线程 → io
     */
    fun <T:Any> all2io(): ObservableTransformer<T, T> {
        // Both subscription and downstream delivery run on the io pool, so observers here must not
        // touch the UI.
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        }
    }

    /**
     * io → 主线程
     */
    fun <T:Any> io2main(): ObservableTransformer<T, T> {
        // Work starts on io and results are delivered on the Android main thread.
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
