/*
 * Takes the last path segment of a URL, drops any query, and form-encodes the result as UTF-8.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import java.net.URLEncoder
import kotlin.text.Charsets

/**
 * For "a/b/my file.mp3?x=1" this gives "my file.mp3" and then "my+file.mp3". A URL with no "/"
 * yields an empty string.
 */
fun encodeFileName(url: String): String {
    val fileName = url
        .substringAfterLast("/", "")
        .substringBefore("?")
    return URLEncoder.encode(fileName, Charsets.UTF_8.name())
}

/**
 * [encodeFileName] for the callers that write UrlEncodeUtils.encodeFileName(url).
 */
object UrlEncodeUtils {
    @JvmStatic
    fun encodeFileName(url: String): String = com.jaltetro.huiben.anibook.jojo.pic.encodeFileName(url)
}
