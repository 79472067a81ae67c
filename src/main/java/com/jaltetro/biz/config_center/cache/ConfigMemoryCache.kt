/*
 * Keeps up to ten config values in one process-wide LRU cache keyed by string; get returns null
 * when a key is absent or was evicted.
 */
package com.jaltetro.biz.config_center.cache

import android.util.LruCache

internal object ConfigMemoryCache {
    private const val MAX_CACHE_SIZE = 10

    private val lruCache = LruCache<String, Any>(MAX_CACHE_SIZE)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? {
        return lruCache.get(key) as? T
    }

    fun <T> put(key: String, configInfo: T?) {
        // A null value removes the key, because LruCache does not accept null values.
        if (null == configInfo)
            lruCache.remove(key)
        else
            lruCache.put(key, configInfo)
    }
}
