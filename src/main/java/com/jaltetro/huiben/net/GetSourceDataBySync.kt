package com.jaltetro.huiben.net

import kotlinx.coroutines.CoroutineScope

/**
 * 同协程内调用请求，直接获取返回数据: runs [block] in the caller's coroutine and returns its result.
 * On a failure the error is logged, [onError] runs on the main thread and the result is null.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> getSourceDataBySync(
    onError: suspend CoroutineScope.(Throwable) -> T? = { null },
    block: suspend CoroutineScope.() -> T?
): T? = GetSourceDataBySyncBlock(block, onError).invoke() as T?
