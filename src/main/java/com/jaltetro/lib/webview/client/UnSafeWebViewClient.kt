/*
 * Extends CommonWebViewClient so that an SSL error lets the page load continue and the error is
 * logged.
 */
package com.jaltetro.lib.webview.client

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import logging.Logger2 as AppLogger

/**
 * <per>
 *     <what>
 *         允许不安全的WebViewClient
 *     </what>
 *     <usage>
 *     </usage>
 * /per>
 */
open class UnSafeWebViewClient : CommonWebViewClient() {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        // With a null handler nothing proceeds, but the error is still logged.
        handler?.proceed()
        AppLogger.log("网页请求 onReceivedSslError: $e")
    }
}
