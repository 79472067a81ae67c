/*
 * Coroutine exception handler for VIP activation that passes any uncaught exception, along with
 * the same callback shape activateVip uses, to ActivateVipErrorHandler.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.bean.UnActiveVipBean
import com.jaltetro.huiben.net.NetManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ActivateVipExceptionHandler(key: CoroutineExceptionHandler.Key,
                                  private val callback: (UnActiveVipBean?) -> Unit) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // handleException cannot suspend, so the error handling runs in a new coroutine on
        // NetManager's shared scope.
        NetManager.instance.scope.launch {
            ActivateVipErrorHandler(exception, callback).handle()
        }
    }
}
