/*
 * Gives the shared MMKV-backed key-value singleton its store name.
 */
package com.jaltetro.huiben.kv

object AniBookUserStorage: BaseMMKVStorage() {

    override fun getStoreName(): String {
        return "AniBookUserStorage"
    }
}
