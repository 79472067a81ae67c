/*
 * Null-tolerant checks on a media type; every check returns false for a null receiver.
 */
@file:JvmName("MediaTypeExtensionsKt")

package cn.ralneza.jaltetro.android.base.network.ktx

import okhttp3.MediaType

fun MediaType?.isText(): Boolean {
    return this?.type == "text"
}

fun MediaType?.isJson(): Boolean {
    // Matches a substring of the lowercased subtype, so application/problem+json also counts as
    // JSON.
    return this?.subtype?.lowercase()?.contains("json") ?: false
}

fun MediaType?.isXml(): Boolean {
    return this?.subtype?.lowercase()?.contains("xml") ?: false
}

fun MediaType?.isHtml(): Boolean {
    return this?.subtype?.lowercase()?.contains("html") ?: false
}

fun MediaType?.isForm(): Boolean {
    return this?.subtype?.lowercase()?.contains("x-www-form-urlencoded") ?: false
}

fun MediaType?.isPlain(): Boolean {
    return this?.subtype?.lowercase()?.contains("plain") ?: false
}

fun MediaType?.isParseable(): Boolean {
    // True when any check matches. For example, text/csv passes through isText and application/xml
    // through isXml, while image/png gives false.
    return this != null && (isText() || isPlain() || isJson() || isForm() || isHtml() || isXml())
}
