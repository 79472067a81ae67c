/*
 * Pairs an error handler with a captured Throwable. Invoking it calls the handler with that
 * Throwable, using the given scope as receiver.
 */
package com.jaltetro.huiben.net

import kotlinx.coroutines.CoroutineScope

/**
 * 网络请求，直接获取返回异常
 */
internal class GetSourceDataErrorBlock(private val onError: suspend CoroutineScope.(Throwable) -> Unit, private val exception: Throwable) {

    /**
     * 网络请求，直接获取返回异常
     */
    suspend operator fun invoke(scopeHolder: CoroutineScope) {
        scopeHolder.onError(exception)
    }

}
