package com.jaltetro.lib.webview.config

/**
 * 场景：WebViewConfig 单例初始化对象
 */
object WebViewConfigManager {

    private var mWebViewParams: WebViewParamsConfig? = null


    fun initWebViewParams(params: WebViewParamsConfig) {
        mWebViewParams = params
    }

    fun getWebViewParams(): WebViewParamsConfig? {
        return mWebViewParams
    }

    // 返回发布渠道
    val appChannel: String
        get() {
            // Falls back to "ralneza" before initWebViewParams runs and when the configured channel
            // is null.
            return mWebViewParams?.appChannel ?: "ralneza"
        }

}
