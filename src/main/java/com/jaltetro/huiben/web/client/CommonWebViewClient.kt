/*
 * A deprecated WebView client that puts a BridgeWebViewClient, bound to the given
 * JoJoBridgeWebView, in front of agentweb's WebViewClient. Page-finished events go to both, and
 * URL loads are offered to the bridge first and reach super only if the bridge declines. Page
 * starts and load errors are sent to analytics, and SSL errors go to a lazily created
 * WebSslErrExecuteDelegate. When ExternalLinkHelper is enabled, download URLs open in the system
 * browser instead of the WebView.
 */
package com.jaltetro.huiben.web.client

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import cn.ralneza.android.core.base.webview.JoJoBridgeWebView
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.web.ExternalLinkHelper
import com.just.agentweb.WebViewClient
import logging.Logger2

@Deprecated(
    "不再使用",
    ReplaceWith("AniWebViewClient", "com.jaltetro.huiben.web.client")
)
open class CommonWebViewClient(joJoBridgeWebView: JoJoBridgeWebView) : WebViewClient() {

    private val bridgeClient = BridgeWebViewClient(joJoBridgeWebView)
    private val sslErrExecuteLazy = lazy {
        WebSslErrExecuteDelegate()
    }

    private val sslErrExecute: WebSslErrExecuteDelegate by sslErrExecuteLazy

    /**
     * 页面加载完回调
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The bridge is notified after the base client has finished its own handling.
        bridgeClient.onPageFinished(view, url)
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
        // This info log runs for every error, the bridge probe URL included; only the analytics
        // below exclude it.
        if (uri != null && error != null) {
            Logger2.i("WebErr: 网页请求 onReceivedError：$uri error:${error.errorCode} ${error.description}")
        } else {
            Logger2.i("WebErr: 网页请求 onReceivedError：$uri")
        }
        // A null uri differs from the probe URL, so such errors are still tracked, with "null" as
        // their URL.
        if (uri?.toString() != "https://__bridge_loaded__/") {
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

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        sslErrExecute.handleSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // url 转 String
        val url = request?.url?.toString()
        if (ExternalLinkHelper.isEnabled()) {
            // A download URL is opened externally and control falls to the final return true, so
            // the WebView never loads it. This needs a non-null view, since a null view throws at
            // the forced unwrap.
            if (ExternalLinkHelper.isDownloadUrl(request?.url)) {
                ExternalLinkHelper.openInSystemBrowser(view?.context!!, request?.url)
            } else if (bridgeClient.shouldOverrideUrlLoading(view, url)) {
                return true
            } else {
                return super.shouldOverrideUrlLoading(view, request)
            }
        } else {
            // With the helper disabled, the same bridge-then-super order applies without the
            // download check.
            if (bridgeClient.shouldOverrideUrlLoading(view, url)) {
                return true
            } else {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        // Reached only from the download branch.
        return true
    }

    /**
     * 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
     * 则需要返回true,不接管则返回false
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // In this string overload the bridge is also asked first, and short-circuiting means super
        // runs only when the bridge returns false.
        return bridgeClient.shouldOverrideUrlLoading(view, url) ||
                super.shouldOverrideUrlLoading(view, url)
    }
}
