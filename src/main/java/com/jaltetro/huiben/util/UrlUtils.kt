package com.jaltetro.huiben.util

object UrlUtils {
    /**
     * 去除 URL 中的查询参数部分
     */
    fun removeQuery(url: String?): String? {
        if (url == null) return null
        // The URL is cut at the first "?". For example, "a?x=1" gives "a" and "a?b?c" gives "a".
        val queryStartIndex = url.indexOf("?")
        return if (queryStartIndex < 0) url else url.substring(0, queryStartIndex)
    }
}
