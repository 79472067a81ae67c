/*
 * Coroutine exception handler for logout: when it is installed in a coroutine context, any
 * uncaught failure is printed, logged and reported to the caller through a logout-failure event.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 退出登录出错时打印异常并通知退出登录失败
 */
internal class LogoutExceptionHandler(
        private val userService: UserServiceImp,
        private val call: () -> Unit
): AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The reporting work is launched on the NetManager scope instead of running inline in
        // handleException.
        NetManager.coroutineScope().launch {
            exception.printStackTrace()
            Logger2.error("logout：退出登录失败！")
            userService.eventFlow(call, event = UserState.EVENT_LOGINOUT_FAILURE)
        }
    }
}
