package com.jaltetro.huiben.kv

/**
 * The user's key-value store ([AniBookUserStorage]) as the start, age-division and hot-fix code
 * reach it.
 */
object KvHolder {

    @get:JvmName("getKvStoreUpper")
    val KvStore: AniBookUserStorage
        get() = AniBookUserStorage

    val kvStore: AniBookUserStorage
        get() = AniBookUserStorage

    val storage: AniBookUserStorage
        get() = AniBookUserStorage

    fun getString(key: String, defaultValue: String): String = AniBookUserStorage.getString(key, defaultValue)
}
