/*
 * Acts as the final collector for a config result: on the main dispatcher it caches the value in
 * memory, passes it to the request's callback, then unregisters that callback from
 * JoJoConfigClient.
 */
package com.jaltetro.biz.config_center

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.JoJoConfigClient.ConfigRequest
import com.jaltetro.biz.config_center.cache.ConfigMemoryCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ConfigResultCollector(
    private val configKey: String,
    private val request: ConfigRequest
) : FlowCollector<JsonElement?> {

    override suspend fun emit(value: JsonElement?) {
        withContext(Dispatchers.Main) {
            // 写入内存缓存
            if (configKey.isNotEmpty()) {
                // The key joins configKey and apiPath with a colon, so "home" with "/api/x"
                // becomes "home:/api/x"; an empty configKey skips caching.
                ConfigMemoryCache.put(configKey + ":" + request.apiPath, value)
            }
            // 回调结果
            request.onConfigCallbackReference?.onResult(value)
            // 移除引用对象
            request.onConfigCallbackReference?.let {
                JoJoConfigClient.removeCallback(it)
            }
        }
    }

}
