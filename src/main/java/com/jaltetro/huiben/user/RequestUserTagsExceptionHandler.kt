/*
 * Coroutine exception handler for the user-tags request: it prints any uncaught exception's stack
 * trace from a coroutine launched in NetManager's scope.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RequestUserTagsExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Printing runs in a new coroutine, so handleException returns without waiting for it.
        NetManager.instance.getScope().launch {
            exception.printStackTrace()
        }
    }

}
