/*
 * Acts as one link in a chain of WebView URL interceptors. It decides whether a URL should leave
 * the WebView for the system browser, and otherwise passes the URL to the next interceptor.
 * Leaving needs the system-browser switch to be on. Then either the URL is http(s) on a host that
 * is not internal, or its scheme, host and path, without the query, contain a whitelisted
 * fragment.
 */
package com.jaltetro.huiben.common

import android.net.Uri
import android.webkit.WebView
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.service.sdk.DeepLinkHandler
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.lib.webview.interceptor.IUrlInterceptor
import com.jaltetro.lib.webview.interceptor.UrlInterceptor

class UrlWhitelistInterceptor : IUrlInterceptor {

    private var nextInterceptor: IUrlInterceptor? = null

    private val whitelist = mutableListOf<String>()

    private fun loadWhitelist() {
        // The list is filled only on the first interceptor call; every later call returns here.
        if (whitelist.isNotEmpty()) {
            return
        }
        whitelist.add("publisher.example/market/agreement")
        whitelist.add("publisher.example/innovation-h5/informationCollection")
    }

    private fun shouldOpenExternally(uri: Uri?): Boolean {
        uri ?: return false
        if (!AniBookUtil.shouldUseSystemBrowser()) return false
        val scheme = uri.scheme.orEmpty()
        val host = uri.host.orEmpty()
        val path = uri.path.orEmpty()
        val urlWithoutQuery = "$scheme://$host$path"
        // "http" as a prefix also matches "https", so any web link on an external host opens
        // externally without consulting the whitelist.
        if (scheme.startsWith("http", ignoreCase = true) && !DeepLinkHandler.isInternalHost(host)) {
            // 外部链接不做处理，外部处理跳转
            return true
        }
        whitelist.forEach {
            if (urlWithoutQuery.contains(it) && urlWithoutQuery.startsWith("http", ignoreCase = true)) {
                // 白名单内的链接，走浏览器
                return true
            }
        }
        return false
    }

    override fun interceptor(webView: WebView?, uri: Uri?): Boolean {
        loadWhitelist()
        return if (shouldOpenExternally(uri)){
            ActivityUtils.getTopActivity()?.also { activity ->
                UrlInterceptor.toSystemBrowser(activity, uri)
            }
            // Returns true even when no top activity exists, so the URL counts as handled although
            // nothing opens.
            true
        } else {
            // With no next interceptor in the chain, this reports false.
            nextInterceptor?.interceptor(webView, uri) ?: false
        }
    }

    override fun getNextInterceptor(): IUrlInterceptor? = nextInterceptor

    override fun setNextInterceptor(interceptor: IUrlInterceptor) {
        nextInterceptor = interceptor
    }
}
