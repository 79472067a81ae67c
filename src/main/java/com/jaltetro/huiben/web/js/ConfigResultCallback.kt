/*
 * Turns config-center outcomes into JSON replies for an async JS callback: the config is
 * serialized to a string, nested inside a CallCocosMethodResponse envelope, and the envelope is
 * serialized again.
 */
package com.jaltetro.huiben.web.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.JoJoConfigClient
import logging.Logger2

class ConfigResultCallback(private val back: JoJoJsAsyncCallBack) :
    JoJoConfigClient.OnConfigCallback<JsonElement> {
    override fun onStart() {

    }

    override fun onResult(jsondata: JsonElement?) {
        // Null input yields the string "null", while a non-object element makes asJsonObject
        // throw.
        val json = jsondata?.asJsonObject
        val jsonStr = GsonUtils.getGson().toJson(json)
        val response = CallCocosMethodResponse(200, jsonStr, "success")
        val msgStr = Gson().toJson(response)
        back.result(msgStr)
    }

    override fun onFail(msg: String?, e: Throwable) {
        Logger2.d(e, "获取配置失败:msg:$msg")
        val response = CallCocosMethodResponse(-1001, "请求失败", msg)
        val msgStr = Gson().toJson(response)
        back.result(msgStr)
    }
}
