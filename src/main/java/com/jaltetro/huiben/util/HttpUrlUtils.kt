package com.jaltetro.huiben.util

fun String?.isHttpUrl(): Boolean {
    if (this == null) return false
    return this.startsWith("http", true) ||
            this.startsWith("https", true)
}

/**
 * [isHttpUrl] for the callers that write HttpUrlUtils.isHttpUrl(url).
 */
object HttpUrlUtils {
    @JvmStatic
    fun isHttpUrl(url: String?): Boolean = url.isHttpUrl()
}
