/*
 * Supplies the store name "AniBookUserStorage" to the base key-value storage class.
 */
package com.jaltetro.huiben.storage

import com.jaltetro.huiben.kv.BaseMMKVStorage

class UserMmkvStorage : BaseMMKVStorage() {

    override fun getStoreName(): String {
        return "AniBookUserStorage"
    }

}
