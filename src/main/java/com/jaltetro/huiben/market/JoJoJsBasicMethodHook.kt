package com.jaltetro.huiben.market

import android.os.Build

import androidx.annotation.Keep

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean

import com.google.gson.GsonBuilder
import com.jaltetro.huiben.util.AniBookUtil

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import logging.Logger2

/**
 * Answers the page's device-info request through the JS bridge. It collects OS version,
 * manufacturer, model, product and the app's device id into a JSON payload. That payload is then
 * wrapped in a status envelope and passed back to the page's callback.
 */
@Keep
class JoJoJsBasicMethodHook: JoJoJsInterface {

    /**
     * With HTML escaping off, characters such as < and = in device strings stay literal in the
     * JSON.
     */
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    /**
     * Work runs on the main dispatcher; this scope is never cancelled here.
     */
    val scope = MainScope()
    /**
     * Whatever happens, exactly one callback is sent: status 200 with the data, or status 603 with
     * no data when gathering fails.
     */
    @JoJoJsMethod
    fun deviceInfo(@JoJoJsCallBack("jojoJsCallBack") callBack: JoJoJsAsyncCallBack) {
        scope.launch {
            val dataMap = HashMap<String, Any?>()
            val data = JoJoJsDataBean()
            try {
                val osVersion = "Android${Build.VERSION.RELEASE}"
                val deviceBrand = Build.MANUFACTURER
                val deviceModel = Build.MODEL
                val product = Build.PRODUCT
                val uuId = AniBookUtil.getDeviceId()
                dataMap["platform"] = "Android"
                dataMap["osVersion"] = osVersion
                dataMap["deviceBrand"] = deviceBrand
                dataMap["deviceModel"] = deviceModel
                dataMap["product"] = product
                dataMap["UUID"] = uuId
                dataMap["deviceName"] = null
                // The device map is serialized to a string, so the envelope's data field holds
                // nested JSON text.
                data.data = gson.toJson(dataMap)
                data.msg = "success"
                data.status = 200
            } catch (e: Exception) {
                data.msg = "获取设备信息失败"
                data.status = 603
                Logger2.d(e, "js桥获取设备信息失败")
            } finally {
                // Runs on both paths, so the page is never left waiting for its callback.
                returnCallBackData(gson.toJson(data), callBack)
            }
        }
    }
    private fun returnCallBackData(jsonData: String, callBack: JoJoJsAsyncCallBack) {
        callBack.result(jsonData)
    }
}
