/*
 * Picks out URLs that should leave the WebView and opens them in the system browser.
 */
package com.jaltetro.lib.webview.interceptor

import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.Logger2

object UrlInterceptor {

    private val interceptorUrls = mutableListOf(
        "company.example/innovation-h5/appDownload",
        "company.example/marketing/qr"
    )

    fun interceptorUrl(uri: Uri?): Boolean {
        if (uri == null) return false

        val scheme = uri.scheme ?: ""
        val host = uri.host ?: ""
        val path = uri.path ?: ""

        val fullUrl = scheme + "://" + host + path

        // Any http or https path ending in .apk matches whatever the host, and case is ignored.
        if (scheme.startsWith("http", true) && path.endsWith(".apk", true)) {
            return true
        }

        interceptorUrls.forEach {
            if (fullUrl.contains(it) && fullUrl.startsWith("http", true)) {
                return true
            }
        }
        return false
    }

    fun toSystemBrowser(context: Context, uri: Uri?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            // NEW_TASK lets a non-activity context start the browser; a failed launch is logged,
            // not thrown.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger2.exception(e)
        }
    }
}
