/*
 * Coroutine exception handler that turns any uncaught failure in a VIP-info load into a null
 * callback, so a failure reaches the caller the same way as an empty result.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class VipInfoExceptionHandler(private val callback: (List<VipBean>?) -> Unit) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The callback runs in a new coroutine in NetManager.netScope(), not in the coroutine that
        // failed.
        NetManager.netScope().launch {
            exception.printStackTrace()
            callback(null)
        }
    }
}
