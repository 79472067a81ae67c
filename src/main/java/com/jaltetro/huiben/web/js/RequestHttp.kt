/*
 * Runs a web page's HTTP request through the app's shared OkHttp client and reports the outcome to
 * the JS callback. A numeric type picks GET, with params sent as query parameters, or POST, with
 * params sent as a JSON body. The call runs synchronously, and the reply is wrapped in a
 * CallCocosMethodResponse envelope and handed to the callback on the main dispatcher.
 */
package com.jaltetro.huiben.web.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun SimpleJsInterface.requestHttpWork(requestUrl: String, requestType: Double, params: Map<String, String>, jojoJsCallBack: JoJoJsAsyncCallBack) {
    val httpUrlBuilder = requestUrl.toHttpUrl().newBuilder()
    val httpUrl = httpUrlBuilder.build()
    // Any fractional part is dropped, so 0.0 or 0.7 gives GET, while 1.0 or -1.0 gives POST.
    val request: Request = when(requestType.toInt()) {
        //get
        0 -> {
            if (params.isNotEmpty()) {
                // 添加参数
                params.forEach {
                    httpUrlBuilder.addQueryParameter(it.key, it.value)
                }
            }
            // This rebuilds from the same builder so the query parameters added above are
            // included, whereas httpUrl was built before they were added.
            Request.Builder().get().url(httpUrlBuilder.build()).build()
        }
        //post
        else -> Request.Builder().post(
                GsonUtils.toJson(params).toRequestBody(
                    "application/json".toMediaType()
                )
            )
            .url(httpUrl)
            .build()
    }

    NetManager.getInstance().getOkHttpClient().newCall(request).execute().use { response ->
    if (response.isSuccessful) {
        //请求成功
        response.body?.let {
            // The body is parsed against the NetResponse shape and serialized again before being
            // nested in the envelope, and a missing body sends no reply.
            it.charStream()?.let { reader ->
                val noActionResponse =
                    GsonUtils.getGson().fromJson<NetResponse<JsonElement>>(
                        reader.readText(), NetResponseTypeToken().type
                    )
                val noActionJsonStr = GsonUtils.getGson().toJson(noActionResponse)
                val successResponse = CallCocosMethodResponse(
                    200,
                    noActionJsonStr,
                    "success"
                )
                val msgStr = Gson().toJson(successResponse)
                withContext(Dispatchers.Main) {
                    jojoJsCallBack.result(msgStr)
                }
            }
        }
    } else {
        // A non-2xx status goes back as the envelope code, so a 404 reply yields code 404 with the
        // status message as the third argument.
        val resCode = response.code
        val resMsg = response.message
        //请求失败
        val response = CallCocosMethodResponse(resCode, "请求失败", resMsg)
        val msgStr = Gson().toJson(response)
        withContext(Dispatchers.Main) {
            jojoJsCallBack.result(msgStr)
        }
    }
    }
}
