/*
 * An exception handler for the refresh coroutine that reports the failure and answers the optional
 * callback with false.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.net.NetManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class RefreshUnActiveExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val call: ((Boolean) -> Unit)?
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // This is launched in NetManager's scope because reportRefreshFailure suspends and
        // handleException cannot.
        NetManager.instance.scope.launch {
            reportRefreshFailure(exception, call)
        }
    }
}
