package com.jaltetro.huiben.util

fun String?.isHttpUrl(): Boolean {
    if (this == null) return false
    return this.startsWith("http", true) ||
            this.startsWith("https", true)
}
