/*
 * Reusable RxJava transformers for network Observables. io moves both subscription and downstream
 * delivery onto ioScheduler, and retry resubscribes failed upstreams through a RetryWithDelay
 * built with fixed arguments.
 */
package com.sysaro.push.core.internal.data.network

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import schedulers.ioScheduler

object RX {
    //异步切换
    fun <T> io(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream: Observable<T> ->
            upstream
                .subscribeOn(ioScheduler())
                .observeOn(ioScheduler())
        }
    }

    //retry 延迟重试
    fun <T> retry(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream: Observable<T> ->
            upstream.retryWhen(
                RetryWithDelay(
                    3,
                    1
                )
            )
        }
    }
}
