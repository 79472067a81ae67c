package com.jaltetro.huiben.service.book.flow.ella

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger

/**
 * Told when the open-book flow fails (EllaActionLoading closes its loading screen then).
 */
interface ErrorCallback {
    fun onError(exception: Throwable)
}

/**
 * The exception handler each open-book flow runs under: a failing action (they throw to stop the
 * flow) is logged and handed to the error callback an action registered, instead of crashing the
 * app.
 */
class EllaDispatchers : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    private var errorCallback: ErrorCallback? = null

    fun setErrorCallback(callback: ErrorCallback?) {
        errorCallback = callback
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FlowLogger.get().error(exception, "open book flow failed")
        errorCallback?.onError(exception)
    }
}
