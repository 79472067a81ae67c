/*
 * Runs the stored suspend block with the given scope as receiver and returns its result unchanged,
 * typed as Any?.
 */
package com.jaltetro.huiben.net

import kotlinx.coroutines.CoroutineScope

/**
 * 同协程内调用请求，直接获取返回数据
 */
internal class SyncSourceDataBlock(private val block: suspend CoroutineScope.() -> Any?) {

    /**
     * 网络请求，直接获取返回数据
     */
    suspend operator fun invoke(scopeHolder: CoroutineScope): Any? {
        return scopeHolder.block()
    }

}
