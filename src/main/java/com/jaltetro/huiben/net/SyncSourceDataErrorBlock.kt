/*
 * Holds an error handler and the caught Exception. Invoking it calls the handler with that
 * Exception in the given scope and returns the handler's result.
 */
package com.jaltetro.huiben.net

import kotlinx.coroutines.CoroutineScope

/**
 * 同协程内调用请求，直接获取返回异常
 */
internal class SyncSourceDataErrorBlock(private val onError: suspend CoroutineScope.(Throwable) -> Any?, private val exception: Exception) {

    /**
     * 网络请求，直接获取返回异常
     */
    suspend operator fun invoke(scopeHolder: CoroutineScope): Any? {
        return scopeHolder.onError(exception)
    }

}
