/*
 * Handles an exception thrown in a login coroutine. On NetManager's scope it prints the stack
 * trace, emits EVENT_LOGIN_FAILURE with the given reffer, then clears the ucToken on NetManager
 * and the service's authToken.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.event.UserStateEvent
import com.jaltetro.huiben.net.NetManager
import logging.Logger2 as Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal class UcLoginExceptionHandler(
    private val service: UserServiceImp,
    private val reffer: String?
) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        NetManager.instance.coroutineScope().launch {
            exception.printStackTrace()
            Logger.info("on front login failure onError")
            service.loginState.emit(UserStateEvent(UserState.EVENT_LOGIN_FAILURE, reffer))
            // The tokens are cleared only after the failure event is emitted, so a collector
            // reacting at once may still see them set.
            NetManager.instance.setUcToken(null)
            service.authToken = null
        }
    }
}
