/*
 * Coroutine exception handler that only prints the stack trace, from a coroutine launched on
 * NetManager's scope. The failure reaches no listener and changes no login state.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.net.NetManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal class NoticeLoginOutExceptionHandler : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        NetManager.instance.coroutineScope().launch {
            exception.printStackTrace()
        }
    }
}
