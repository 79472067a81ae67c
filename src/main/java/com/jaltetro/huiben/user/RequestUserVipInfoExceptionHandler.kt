/*
 * Handles uncaught exceptions from the VIP-info request by printing the trace and giving the
 * callback null, inside a coroutine in NetManager's scope.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RequestUserVipInfoExceptionHandler(val callback: (List<VipBean>?) -> Unit) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        NetManager.instance.getScope().launch {
            exception.printStackTrace()
            // Callers then see a thrown failure the same way they see a failed response code.
            callback.invoke(null)
        }
    }

}
