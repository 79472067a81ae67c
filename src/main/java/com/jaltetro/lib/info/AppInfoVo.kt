package com.jaltetro.lib.info

/**
 * 应用信息Vo
 */
data class AppInfoVo(
    // 包名
    val packageName: String,
    // 应用名
    val appName: String,
    // 版本名
    val versionName: String,
    // 版本号
    val versionCode: String,
    // 渠道
    var channel: String = "ralneza"
)
