/*
 * A coroutine exception handler that turns uncaught failures into a reportPreparePayError call on
 * the given user service.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.net.NetManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PreparePayExceptionHandler(key: CoroutineExceptionHandler.Key, private val userService: UserServiceImp) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Reporting is launched in NetManager's scope instead of running inline in the failing
        // coroutine's context.
        NetManager.instance.scope.launch { userService.reportPreparePayError(exception) }
    }
}
