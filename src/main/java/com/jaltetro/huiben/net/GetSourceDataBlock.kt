/*
 * Holds a suspend block and, when invoked, runs it with the given scope as its receiver.
 */
package com.jaltetro.huiben.net

import kotlinx.coroutines.CoroutineScope

/**
 * 网络请求，直接获取返回数据
 */
internal class GetSourceDataBlock(private val block: suspend CoroutineScope.() -> Unit) {

    /**
     * 网络请求，直接获取返回数据
     */
    suspend operator fun invoke(scopeHolder: CoroutineScope) {
        scopeHolder.block()
    }

}
