/*
 * A WebView client that records page starts and load failures in analytics and logs. It hands SSL
 * errors to a lazily created WebSslErrExecuteDelegate. It also consumes navigations to
 * "anibook-router" URLs by passing them to DeepLinkHandler instead of loading them. Failures for
 * the bridge-loaded probe URL are left out of reporting.
 */
package com.jaltetro.huiben.web.client

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.jaltetro.huiben.service.sdk.DeepLinkHandler
import com.jaltetro.huiben.util.AnalyseUtil
import logging.Logger2

class AniWebViewClient : com.jaltetro.lib.webview.client.CommonWebViewClient() {

    /**
     * The delegate is built only on the first SSL error, and the property at the next declaration
     * reads through this holder.
     */
    private val sslErrExecuteLazy = lazy {
        WebSslErrExecuteDelegate()
    }

    private val sslErrExecute: WebSslErrExecuteDelegate by sslErrExecuteLazy

    private fun logReceivedError(
        uri: Uri?,
        error: WebResourceError?,
    ) {
        // Code and description are logged only when both are present; otherwise only the uri is
        // logged, which prints "null" when missing.
        if (uri != null && error != null) {
            Logger2.report("WebErr: 网页请求 onReceivedError：$uri error:${error.errorCode} ${error.description}")
        } else {
            Logger2.report("WebErr: 网页请求 onReceivedError：$uri")
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        AnalyseUtil.trackAppViewScreen {
            put("\$screen_name", "网页唤起")
            put("\$title", "开始唤起网页")
            put("\$url", url ?: "")
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        val uri = request?.url
        if (uri?.toString() != "https://__bridge_loaded__/") {
            logReceivedError(uri, error)
            Logger2.e("onReceivedError")
            AnalyseUtil.trackAppViewScreen {
                put("\$screen_name", "网页唤起")
                put("\$title", "网页唤起结果")
                put("content_title", "失败")
                put("source", "code: ${error?.errorCode}, desc: ${error?.description}")
                put("\$url", request?.url.toString())
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        Logger2.e("onReceivedHttpError, status: ${errorResponse?.statusCode}")
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Super is not called, so the handler goes only to the delegate.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        sslErrExecute.handleSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // With a null request this yields the text "null", which fails the prefix check and falls
        // through to super.
        val url = request?.url.toString()
        if (url.startsWith("anibook-router")) {
            DeepLinkHandler.handleDeepLink(url)
            // Returning true stops the WebView from loading the router URL itself.
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
