package com.jaltetro.huiben.kv

/**
 * Holds the user's key-value store under the name the reading controls use.
 */
object KvStorage {
    val aniBookUserStorage: AniBookUserStorage
        get() = AniBookUserStorage
}
