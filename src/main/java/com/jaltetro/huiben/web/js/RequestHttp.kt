package com.jaltetro.huiben.web.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o3.a_2
import okhttp3.t_2
import okhttp3.v_2
import okhttp3.y_2
import okhttp3.z_2

suspend fun SimpleJsInterface.requestHttp(requestUrl: String, requestType: Double, params: Map<String, String>, jojoJsCallBack: JoJoJsAsyncCallBack) {
    val httpUrlBuilder = t_2.k.d(requestUrl).k()
    val httpUrl = httpUrlBuilder.d()
    val request: y_2 = when(requestType.toInt()) {
        //get
        0 -> {
            if (params.isNotEmpty()) {
                // 添加参数
                params.forEach {
                    httpUrlBuilder.c(it.key, it.value)
                }
            }
            y_2.a_2().g().x(httpUrlBuilder.d()).b()
        }
        //post
        else -> y_2.a_2().n(
                z_2.Companion.b(
                    GsonUtils.toJson(params),
                    v_2.e.a("application/json")
                )
            )
            .x(httpUrl)
            .b()
    }

    val response = NetManager.getInstance().getOkHttpClient().a(request).execute()
    if (response.B()) {
        //请求成功
        response.a()?.let {
            it.d()?.let { reader ->
                val noActionResponse =
                    GsonUtils.getGson().fromJson<NetResponse<JsonElement>>(
                        a_2(
                            reader
                        ), NetResponseTypeToken().type
                    )
                val noActionJsonStr = GsonUtils.getGson().toJson(noActionResponse)
                val response1 = CallCocosMethodResponse(
                    200,
                    noActionJsonStr,
                    "success"
                )
                val string = Gson().toJson(response1)
                withContext(Dispatchers.Main) {
                    jojoJsCallBack.result(string)
                }
            }
        }
    } else {
        val resCode = response.o()
        val resMsg = response.D()
        //请求失败
        val response = CallCocosMethodResponse(resCode, "请求失败", resMsg)
        val msgStr = Gson().toJson(response)
        withContext(Dispatchers.Main) {
            jojoJsCallBack.result(msgStr)
        }
    }
}
