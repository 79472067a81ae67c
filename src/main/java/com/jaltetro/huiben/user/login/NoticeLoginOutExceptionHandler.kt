/*
 * Exception handler for the logout notice that only prints the failure, on a coroutine launched in
 * the NetManager scope, and sends no event.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class NoticeLoginOutExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        NetManager.coroutineScope().launch {
            exception.printStackTrace()
        }
    }
}
