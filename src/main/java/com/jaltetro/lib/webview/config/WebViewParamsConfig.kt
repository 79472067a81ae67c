package com.jaltetro.lib.webview.config

/**
 * 场景：WebView容器的基础配置
 */
data class WebViewParamsConfig(
    val builder: IWebContainerBuilder,                                                //创建Web容器
    val appPackageName: String,                                                      // App的包名
    val appVersion: String,                                                          // App的版本号
    val appChannel: String? = "ralneza",                                               // App的渠道
    val jointOperationsChannel: String? = null,                                       // 联运渠道号
    val wxAppId: String? = null,
    val deviceId: String? = null,
)
