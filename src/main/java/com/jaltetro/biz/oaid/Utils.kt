/*
 * Fetches one config entry by key from JoJoConfigClient and converts its configValue member into
 * the requested class with GsonUtils. It delivers null on failure, on a null response, and on a
 * missing or JSON-null value.
 */
package com.jaltetro.biz.oaid

import com.blankj.utilcode.util.GsonUtils
import logging.Logger2 as Logger
import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.JoJoConfigClient

object Utils {

    fun <T> getAdConfig(
        configClient: JoJoConfigClient,
        configKey: String,
        clazz: Class<T>,
        callback: (T?) -> Unit
    ) {
        JoJoConfigClient.getConfigInfoWithKeyNew(
            configKey,
            null,
            object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                override fun onStart() {

                }

                // Failures are logged and reported as null, so callers see null for both errors
                // and absent config.
                override fun onFail(msg: String?, e: Throwable) {
                    Logger.error(e, msg)
                    callback(null)
                }

                override fun onResult(data: JsonElement?) {
                    if (data == null) {
                        callback(null)
                        return
                    }
                    // The response must be a JSON object; for {"configValue":{"cert":"X"}} with
                    // OAIDBean, the callback receives OAIDBean(cert = "X").
                    val configValue = data.asJsonObject.get("configValue")
                    if (configValue == null || configValue.isJsonNull) {
                        callback(null)
                        return
                    }
                    // The JSON text of configValue is passed with clazz to GsonUtils.fromJson, and
                    // the result is delivered as is.
                    callback(GsonUtils.fromJson(configValue.toString(), clazz))
                }
            }
        )
    }
}
