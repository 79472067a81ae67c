/*
 * Handles an exception thrown in a logout coroutine by launching on NetManager's scope. There it
 * prints the stack trace, sets service.loginState to EVENT_LOGINOUT_FAILURE and calls the callback
 * with the same event. This matches the failure branch of LogoutTask, so a thrown error and a
 * failure response reach listeners the same way.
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

internal class LogoutExceptionHandler(
    private val service: UserServiceImp,
    private val callback: (state: UserStateEvent) -> Unit,
) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // handleException is not suspend, so the work is relaunched as a coroutine and runs after
        // this method returns.
        NetManager.instance.coroutineScope().launch {
            exception.printStackTrace()
            Logger.log("logout：退出登录失败！")
            service.loginState.value = UserStateEvent(UserState.EVENT_LOGINOUT_FAILURE)
            callback(UserStateEvent(UserState.EVENT_LOGINOUT_FAILURE))
        }
    }
}
