/*
 * Routes WebView navigation through an optional URL interceptor, then a bridge client, and falls
 * back to the default handling after them; page-finished events also go to the bridge.
 * setBridgeWebViewClient must be called before any page loads, because the lateinit bridge is read
 * in onPageFinished and in both shouldOverrideUrlLoading overloads.
 */
package com.jaltetro.lib.webview.client

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import cn.ralneza.android.core.base.jsbridge.BridgeWebViewClient
import com.jaltetro.lib.webview.interceptor.IUrlInterceptor
import com.just.agentweb.WebViewClient

/**
 * description：common WebViewClient
 */
open class CommonWebViewClient : WebViewClient() {

    private lateinit var mBridgeWebViewClient: BridgeWebViewClient

    private var mUrlInterceptor: IUrlInterceptor? = null

    fun setBridgeWebViewClient(webViewClient: BridgeWebViewClient) {
        mBridgeWebViewClient = webViewClient
    }

    fun setUrlInterceptor(urlInterceptor: IUrlInterceptor?) {
        mUrlInterceptor = urlInterceptor
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        mBridgeWebViewClient.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }

    /**
     * The interceptor is asked first and then the bridge, which gets the URL as a string. The
     * first one that returns true claims the navigation, and the parent decides only if neither
     * does.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        mUrlInterceptor?.takeIf {
            it.interceptor(view,request?.getUrl())
        }?.let{
            return true
        }
        val isBridgeInterceptor = mBridgeWebViewClient.shouldOverrideUrlLoading(
            view,
            request?.getUrl()?.toString()
        )
        if (isBridgeInterceptor) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * This String overload asks only the bridge, not the URL interceptor.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
    ): Boolean {
        val isBridgeInterceptor = mBridgeWebViewClient.shouldOverrideUrlLoading(view, url)
        if (isBridgeInterceptor) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

}
