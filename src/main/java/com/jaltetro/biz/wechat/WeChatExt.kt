/*
 * Helpers for turning a bitmap into small JPEG bytes and for fetching JSON over HTTP.
 * compressBitmapBytes encodes the bitmap to JPEG once and reads only that image's bounds. It then
 * picks a power-of-two sample size with calculateInSampleSize, decodes a reduced copy and encodes
 * that copy again. fetchJson runs a blocking OkHttp call on the IO dispatcher and does not throw
 * on network, HTTP or parse failures.
 */
package com.jaltetro.biz.wechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

internal fun BitmapFactory.Options.calculateInSampleSize(
    maxWidth: Int,
    maxHeight: Int,
): Int {
    // 源图片的高度和宽度
    var height: Int = outHeight
    var width: Int = outWidth
    // 计算出实际宽高和目标宽高的比率
    var inSampleSize = 1
    // Halves both sides until both fit, doubling the factor each time. For example, 400x300 with a
    // 100x100 limit gives 200x150 (factor 2), then 100x75 (factor 4), so the result is 4. The
    // result is always a power of two and at least 1.
    while (height > maxHeight || width > maxWidth) {
        height = height shr 1
        width = width shr 1
        inSampleSize = inSampleSize shl 1
    }
    return inSampleSize
}

fun Bitmap.compressBitmapBytes(
    maxWidth: Int = 100,
    maxHeight: Int = 100,
    recycler: Boolean = false,
): ByteArray? {
    // A bitmap with a zero width or height yields null instead of bytes.
    if (width == 0 || height == 0) {
        return null
    }
    val options = BitmapFactory.Options()
    // This first decode only fills outWidth and outHeight and allocates no pixels.
    options.inJustDecodeBounds = true
    val baos = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 85, baos)
    val temp: ByteArray = baos.toByteArray()
    BitmapFactory.decodeByteArray(temp, 0, temp.size, options)
    options.inSampleSize = options.calculateInSampleSize(maxWidth, maxHeight)
    options.inJustDecodeBounds = false
    // Recycling is safe at this point because the JPEG bytes in temp already hold the image.
    if (recycler && !isRecycled) {
        recycle()
    }
    // 按采样率重新解码，得到缩小后的图片
    val sampledBitmap: Bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.size, options)
    // Clears the buffer so the output holds only the second, sampled encoding.
    baos.reset()
    // 以85%的质量压缩为JPEG
    sampledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos)
    return baos.toByteArray()
}

internal suspend fun OkHttpClient.fetchJson(url: String): JSONObject = withContext(Dispatchers.IO) {
    val request = Request.Builder()
        .url(url)
        .build()
    val call = newCall(request)
    // Stays empty for non-success statuses, empty bodies and invalid JSON, so errmsg can be "".
    var error = ""
    val response = try {
        call.execute()
    } catch (e: Exception) {
        Logger2.e(e)
        error = e.message ?: "Network error"
        null
    }

    // use() closes the response and its body.
    val body = response?.use {
        if (it.isSuccessful) {
            it.body?.string()
        } else {
            null
        }
    }

    // Failures return errcode -1 with errmsg, without throwing.
    if (body.isNullOrEmpty()) {
        JSONObject().apply {
            put("errcode", -1)
            put("errmsg", error)
        }
    } else {
        try {
            JSONObject(body)
        } catch (e: JSONException) {
            Logger2.e(e)
            JSONObject().apply {
                put("errcode", -1)
                put("errmsg", error)
            }
        }
    }
}
