/*
 * Acts as the exception handler for VIP activation. Any uncaught throwable is printed, the
 * callback receives null, which is distinct from the true or false results VipActivateTask passes,
 * and a network error is logged.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class VipActivateExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val callck: (Boolean?) -> Unit
): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        NetManager.getScope().launch {
            exception.printStackTrace()
            // Unlike in VipActivateTask, this callback is not switched to the main dispatcher.
            callck.invoke(null)
            Logger2.info("网络错误，权益激活失败")
        }
    }
}
