package com.jaltetro.huiben.kv

/**
 * The settings switches (background music, ads) kept in the user's key-value store.
 */
object KVStore {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = AniBookUserStorage.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean): Boolean = AniBookUserStorage.putBoolean(key, value)
}
