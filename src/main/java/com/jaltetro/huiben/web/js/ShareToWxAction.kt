/*
 * Decodes a Base64 image off the main thread and passes the bytes to the share service as either a
 * web page share or an image share. It then answers the JavaScript callback with a fixed 200
 * success reply.
 */
package com.jaltetro.huiben.web.js

import android.util.Base64

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.service.jservice.ShareServiceProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareToWxAction(
    private val shareType: Double, private val url: String, private val title: String,
    private val desc: String, private val scene: Double,
    private val jojoJsCallBack: JoJoJsAsyncCallBack, private val image: String,
) {
    suspend operator fun invoke() {
        val bs = withContext(Dispatchers.IO) {
            // Takes the second comma-separated segment, so the string must contain a comma or the
            // index throws. Decoding runs on IO.
            Base64.decode(image.split(",")[1], Base64.DEFAULT)
        }
        // shareType and scene arrive as Double and are truncated by toInt, so 1.0 or 1.7 selects
        // the image branch. Any value other than 0 or 1 shares nothing but still gets the reply
        // below.
        if (shareType.toInt() == 0) {
            ShareServiceProvider.getShareService().shareWebPage(url, title, desc, bs, scene.toInt())
        } else if (shareType.toInt() == 1) {
            ShareServiceProvider.getShareService().shareImage(bs, title, desc, scene.toInt())
        }
        // Reached after either branch, so the reply does not depend on what the share service did.
        val callCocosMethodResponse = CallCocosMethodResponse(200, "", msg = "success")
        jojoJsCallBack.result(GsonUtils.toJson(callCocosMethodResponse))
    }
}
