package com.jaltetro.huiben.kv

/**
 * The user's key-value store ([AniBookUserStorage]) under the names the reading, story and settings
 * screens use.
 */
object KvCache {

    val storage: AniBookUserStorage
        get() = AniBookUserStorage

    val prefs: AniBookUserStorage
        get() = AniBookUserStorage

    val kv: AniBookUserStorage
        get() = AniBookUserStorage

    fun putBoolean(key: String, value: Boolean): Boolean = AniBookUserStorage.putBoolean(key, value)

    fun put(key: String, value: Boolean): Boolean = AniBookUserStorage.putBoolean(key, value)

    fun getLong(key: String, defaultValue: Long): Long = AniBookUserStorage.getLong(key, defaultValue)

    fun putLong(key: String, value: Long): Boolean = AniBookUserStorage.putLong(key, value)
}
