/*
 * Link in the IUrlInterceptor chain that takes URLs matched by UrlInterceptor.interceptorUrl and
 * opens them in an external browser from the top activity.
 */
package com.jaltetro.lib.webview.interceptor

import android.net.Uri
import android.webkit.WebView
import com.blankj.utilcode.util.ActivityUtils

class DownloadInterceptorImpl : IUrlInterceptor {
    private var nextInterceptor: IUrlInterceptor? = null

    override fun getNextInterceptor(): IUrlInterceptor? = nextInterceptor

    override fun setNextInterceptor(interceptor: IUrlInterceptor) {
        nextInterceptor = interceptor
    }

    override fun interceptor(webView: WebView?, uri: Uri?): Boolean {
        return if (UrlInterceptor.interceptorUrl(uri)) {
            // 拦截apk和二维码页地址
            ActivityUtils.getTopActivity()?.let {
                UrlInterceptor.toSystemBrowser(it, uri)
            }
            true
        } else {
            // Unmatched URLs go to the next link, and with no next link the result is false.
            nextInterceptor?.interceptor(webView, uri) == true
        }
    }
}
