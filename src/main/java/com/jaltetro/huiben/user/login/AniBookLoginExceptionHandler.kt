/*
 * Handles an uncaught exception in a login coroutine. It launches a new coroutine on the app scope
 * that prints the trace, clears stored user info, logs a network failure, records a failed
 * final-login point and sends the login-failure event.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.net.NetManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger2

class AniBookLoginExceptionHandler(private val userServiceImp: UserServiceImp) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // handleException is not a suspending function, so the cleanup and event steps run in this
        // coroutine.
        NetManager.appScope().launch {
            exception.printStackTrace()
            userServiceImp.clearUserInfoAsync()
            Logger2.error("autoLogin: 登录失败，网络错误！")
            userServiceImp.trackLoginPointOf("最终登录", "失败", "网络异常")
            userServiceImp.sendLoginEvent(UserState.EVENT_LOGIN_FAILURE)
        }
    }
}
