/*
 * MMKV-backed key-value store for H5 pages, kept under its own store name.
 */
package com.jaltetro.huiben.web.js

import com.jaltetro.huiben.kv.BaseMMKVStorage

class H5StorageMMKV : BaseMMKVStorage() {
    override fun getStoreName(): String {
        return "AniBookUserH5Storage"
    }
}
