package com.jaltetro.lib.webview.config

import android.os.Parcelable
import com.jaltetro.lib.webview.WebViewContainer

/**
 * Web相关的生命周期监听器，拦截器，自定义
 */
interface IWebListenerBuilder : Parcelable {
    /**
     *  拦截定义关闭Web容器
     *  @return true 拦截后  false不拦截
     */
    fun interceptorWebClose() : Boolean {
        // By default nothing intercepts, so the Web container closes normally.
        return false
    }

    /**
     * 注册任意自定义 js 动作
     */
    fun registerJsInterface(webViewContainer: WebViewContainer) {

    }
}
