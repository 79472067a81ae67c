/*
 * Decodes an image from a base64 data URL and passes the bytes to the share service on the main
 * thread, logging the decoded size.
 */
package com.jaltetro.huiben.web.js

import android.util.Base64
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * Throws if base64Image has no comma, because there would be no payload at index 1.
 */
suspend fun shareImageToWeChat(
    base64Image: String,
    title: String,
    description: String,
    scene: Double
) {
    // The image arrives as a data URL; the payload follows the first comma
    val buffer = Base64.decode(base64Image.split(",")[1], Base64.DEFAULT)
    Logger2.log("----------tmShareImageToWeChat----------2 array size:${buffer.size}")

    val linkFile = buffer
    val fileLength = linkFile.size
    Logger2.log("----------tmShareImageToWeChat----------2 file size:${fileLength}")

    // Only the share call runs on the main dispatcher, and toInt truncates scene, so 1.9 becomes
    // 1.
    withContext(Dispatchers.Main) {
        ShareServiceProvider.instance().shareImage(
            linkFile,
            title,
            description,
            scene.toInt()
        )
    }
}
