/*
 * Contract for a chain of URL handlers: each returns true if it consumed the URI, otherwise it may
 * pass the URI to its next link.
 */
package com.jaltetro.lib.webview.interceptor

import android.net.Uri
import android.webkit.WebView

interface IUrlInterceptor {

    /**
     * 下一个拦截器
     */
    fun getNextInterceptor(): IUrlInterceptor?

    /**
     * 拦截处理逻辑
     */
    fun interceptor(webView: WebView?, uri: Uri?): Boolean

    /**
     * 设置下一个拦截器
     */
    fun setNextInterceptor(interceptor: IUrlInterceptor)
}
