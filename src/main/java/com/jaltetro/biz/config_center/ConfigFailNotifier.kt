/*
 * Hands a request failure's message and throwable to the request's callback, if one is set, on the
 * main dispatcher.
 */
package com.jaltetro.biz.config_center

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.JoJoConfigClient.ConfigRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun ConfigRequest.notifyConfigFail(collector: FlowCollector<JsonElement>, e: Throwable) {
    withContext(Dispatchers.Main) {
        // An Exception thrown by onFail is caught here and goes no further.
        try {
            onConfigCallbackReference?.onFail(e.message, e)
        } catch (_: Exception) {
        }
    }
}
