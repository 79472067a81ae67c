/*
 * Decodes a Base64 image into a Bitmap, saves it to the device album as WEBP, and then replies 200
 * to the JavaScript callback on the main thread.
 */
package com.jaltetro.huiben.web.js

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack

import com.blankj.utilcode.util.ImageUtils
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TmSaveImgToAlbumAction(
    private val base64Image: String,
    private val jojoJsCallBack: JoJoJsAsyncCallBack
) {
    suspend operator fun invoke() {
        // Unlike ShareToWxAction, decoding and saving run on the caller's dispatcher. The string
        // must contain a comma or the index throws.
        val bs = Base64.decode(base64Image.split(",")[1], Base64.DEFAULT)
        // decodeByteArray returns null for bytes it cannot decode, and that null is passed
        // straight to save2Album.
        val bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.size)
        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.WEBP)
        // Only the reply switches to Main. It answers 200 whatever ImageUtils.save2Album returns.
        withContext(Dispatchers.Main) {
            val callCocosMethodResponse = CallCocosMethodResponse(200, "", msg = "success")
            val result = Gson().toJson(callCocosMethodResponse)
            jojoJsCallBack.result(result)
        }
    }
}
