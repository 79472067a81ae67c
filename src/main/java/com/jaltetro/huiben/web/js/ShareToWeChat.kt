/*
 * Downloads an icon, then shares a web page with the icon bytes as its thumbnail on the main
 * thread, and sends a success JSON to the JavaScript callback.
 */
package com.jaltetro.huiben.web.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import com.google.gson.Gson
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun shareToWeChat(
    icon: String,
    link: String,
    title: String,
    description: String,
    scene: Double,
    jojoJsCallBack: JoJoJsAsyncCallBack
) {
    val request = Request.Builder().get().url(icon).build()
    // execute blocks the calling thread until the response arrives, and a network failure throws
    // before anything is shared.
    val iconResponse = NetManager.instance().httpClient().newCall(request).execute()
    val iconBody = iconResponse.body

    // The page is shared even when the icon could not be read
    val byteArray = iconResponse.use { iconBody?.byteStream()?.readBytes() }
    withContext(Dispatchers.Main) {

        ShareServiceProvider.instance().shareWebPage(
            webUrl = link,
            webTitle = title,
            webDesc = description,
            thumbnail = byteArray ?: ByteArray(0),
            scene = scene.toInt()
        )

        // Code 200 is sent as soon as shareWebPage returns, without waiting for any result from
        // the share.
        val response = CallCocosMethodResponse(
            code = 200,
            msg = "",
            data = "success"
        )
        val gson = Gson()
        val json = gson.toJson(response)
        jojoJsCallBack.result(json)
    }
}
