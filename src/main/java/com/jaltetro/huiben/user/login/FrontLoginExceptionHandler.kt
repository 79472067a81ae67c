/*
 * Acts as the coroutine exception handler for the front login request. Any uncaught throwable is
 * logged, a login-failure event is sent, the stored token is cleared and a failure point with a
 * network-error reason is tracked.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class FrontLoginExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val userServiceImp: UserServiceImp
): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The failure handling runs in a new coroutine launched on the NetManager scope, not
        // inside the context that failed.
        NetManager.getScope().launch {
            Logger2.error(exception)
            userServiceImp.sendLoginEvent(UserState.EVENT_LOGIN_FAILURE)
            NetManager.setToken(null)
            Logger2.info("前置登录失败，网络异常")
            userServiceImp.trackLoginPointOf("前置登录", "失败", "网络异常")
        }
    }
}
