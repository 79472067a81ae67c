package com.jaltetro.huiben.kv

/**
 * Read access to a named key-value store (BaseMMKVStorage); a missing key gives the default.
 */
interface KeyValueStorage {

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    fun getString(key: String, defaultValue: String): String

    fun getStringSet(key: String, defaultValue: Set<String>): Set<String>
}
