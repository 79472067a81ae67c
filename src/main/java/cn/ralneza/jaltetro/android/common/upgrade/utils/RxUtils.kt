/*
 * Gives upgrade Observables a single call that moves their work off the main thread and delivers
 * their results back on it.
 */
package cn.ralneza.jaltetro.android.common.upgrade.utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

// 在 IO 线程订阅，在主线程观察
internal fun <T> Observable<T>.ioToMain(): Observable<T> {
    return this.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
