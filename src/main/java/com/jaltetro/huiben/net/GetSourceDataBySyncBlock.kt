/*
 * Runs a request block inside a supervisor scope and returns its result. If an Exception is
 * thrown, it logs it and hands it to onError on the main dispatcher.
 */
package com.jaltetro.huiben.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * 同协程内调用请求，直接获取返回数据
 */
internal class GetSourceDataBySyncBlock<T : Any?>(private val block: suspend CoroutineScope.() -> T,
                                                  private val onError: suspend CoroutineScope.(Throwable) -> T) {

    /**
     * 同协程内调用请求，直接获取返回数据
     * 出现异常时在主线程回调 onError，并返回 null
     */
    suspend operator fun invoke(): Any? {
        try {
            // Exceptions thrown by the block itself leave supervisorScope and are caught below.
            // Throwables that are not Exceptions are not caught here.
            return supervisorScope {
                SyncSourceDataBlock(block).invoke(this)
            }
        } catch (e: Exception) {
            Logger2.e(e)

            // The return value of onError is ignored, so the failure path always returns null.
            withContext(Dispatchers.Main) {
                SyncSourceDataErrorBlock(onError, e).invoke(this@withContext)
            }
        }

        return null
    }

}
