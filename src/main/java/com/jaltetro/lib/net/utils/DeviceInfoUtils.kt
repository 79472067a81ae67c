/*
 * Reads the WebView default user agent on every access, and yields an empty string when the call
 * throws or returns null.
 */
package com.jaltetro.lib.net.utils

import android.webkit.WebSettings

import com.blankj.utilcode.util.Utils

object DeviceInfoUtils {

    val defaultUA: String
        get() {
            var userAgent = ""
            try {
                userAgent = WebSettings.getDefaultUserAgent(Utils.getApp()) ?: ""
            } catch (e: Exception) {
            }
            return userAgent
        }
}
