package com.jaltetro.huiben.kv

/**
 * Read access shared by the app's key-value stores (see BaseMMKVStorage).
 */
interface KeyValueStorage {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getString(key: String, defaultValue: String): String

    fun getStringSet(key: String, defaultValue: Set<String>): Set<String>
}
