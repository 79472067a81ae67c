/*
 * Copies headers into a TreeMap sorted by name; when a name repeats, only its last value is kept.
 */
@file:JvmName("HeadersExtensionsKt")

package cn.ralneza.jaltetro.android.base.network.ktx

import java.util.TreeMap

import okhttp3.Headers

fun Headers.toMap(): Map<String, String> {
    val map = TreeMap<String, String>()
    repeat(size) {
        map[name(it)] = value(it)
    }
    return map
}
