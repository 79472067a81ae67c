/*
 * Coroutine exception handler for the pay-result check that only prints the stack trace, from a
 * coroutine launched on NetManager's scope, and updates no state or listener.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.net.NetManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class CheckPayResultExceptionHandler(
    key: CoroutineExceptionHandler.Key,
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
            NetManager.instance.scope.launch {
                exception.printStackTrace()
            }
    }
}
