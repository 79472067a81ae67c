/*
 * Decides whether a URI is an app download link and opens links through an outside app with an
 * ACTION_VIEW intent. isDownloadUrl is only the test and openInSystemBrowser only the launch, so a
 * caller checks first and then opens.
 */
package com.jaltetro.huiben.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.Logger2

/**
 * 外链帮助：识别APP下载链接并交由系统打开
 */
internal object ExternalLinkHelper {
    /** 功能开关 */
    private var enabled: Boolean = true
    private val downloadUrlPatterns = mutableListOf(
        "company.example/innovation-h5/appDownload",
        "company.example/marketing/qr",
    )

    /**
     * 当前功能是否已经启用
     * @return 是否已经启用
     */
    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * 判断给定的URL是否为需要交由系统浏览器处理的下载链接。
     * @param uri 需要检查的URI。
     * @return 如果是下载链接则返回true，否则返回false。
     */
    fun isDownloadUrl(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        if (!enabled) {
            return false
        }
        val scheme = uri.scheme ?: ""
        val host = uri.host ?: ""
        val path = uri.path ?: ""

        val baseUrl = "$scheme://$host$path" // 构建没有查询参数和锚点的基础URL

        // 检查scheme是否为HTTP/HTTPS且路径以".apk"结尾，这是明确的APK下载链接特征。
        if (scheme.startsWith("http", ignoreCase = true) && path.endsWith(".apk", ignoreCase = true)) {
            // The "http" prefix test, ignoring case, accepts both http and https.
            return true
        }

        // 检查基础URL是否包含预定义的下载链接特征模式。
        if (downloadUrlPatterns.any { baseUrl.contains(it) }) {
            return true
        }

        return false
    }

    /**
     * 使用系统浏览器打开给定的URI对应的链接。
     * @param context 启动浏览器的Context。
     * @param uri 指向要打开的网页或APK文件的URI。
     */
    fun openInSystemBrowser(context: Context, uri: Uri?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = uri
                // 非Activity的Context启动Activity需要设置FLAG_ACTIVITY_NEW_TASK。
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // Callers get no result back; a failed launch shows only in the log.
            context.startActivity(intent)
        } catch (e: Exception) {
            // 捕获并记录任何可能发生的异常，例如未找到合适的应用程序来处理此Intent。
            Logger2.error(e)
        }
    }
}
