/*
 * Tells the request's callback, if set, that loading has started by calling onStart on the main
 * dispatcher, suspending until it returns.
 */
package com.jaltetro.biz.config_center

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.JoJoConfigClient.ConfigRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun ConfigRequest.notifyConfigStart(collector: FlowCollector<JsonElement>) {
    // 回调onStart
    withContext(Dispatchers.Main) {
        onConfigCallbackReference?.onStart()
    }
}
