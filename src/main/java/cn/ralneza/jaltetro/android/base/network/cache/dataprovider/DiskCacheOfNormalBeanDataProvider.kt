/*
 * Stores CacheBean entries in a DiskLruCache as Gson JSON, one disk entry per cache key, and keeps
 * a separate index entry holding the JSON list of every key written, so getAllCache can walk them.
 * putCache removes the old entry, writes the new one, then appends its key to the index.
 * removeCache deletes only the entry itself, and getAllCache skips keys whose entry no longer
 * exists.
 */
package cn.ralneza.jaltetro.android.base.network.cache.dataprovider

import cn.ralneza.jaltetro.android.base.network.cache.ICacheContent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import com.jakewharton.disklrucache.DiskLruCache

/**
 * 基于 DiskLru 为后端的缓存存储
 */
class DiskCacheOfNormalBeanDataProvider(cacheDir: File, maxSize: Long) : NetCacheDataProvider {

    companion object {
        // 当作计量缓存数据版本号，可以通过设置版本号清除缓存，非负整型
        private const val VERSION = 201105

        // 存放 REQ_TAG 缓存的
        private const val CACHE_KEY_SETS = "cache_key_common"

        /**
         * Each disk entry has two values: slot 0 holds the JSON, and slot 1 holds the write time
         * in milliseconds as text.
         */
        private const val ENTRY_COUNT = 2

        // 元数据Entry, 索引, 一般放 json object
        private const val ENTRY_METADATA = 0

        // 存放其他数据，一般放 Metadata
        private const val ENTRY_EXTRA = 1
    }

    private val cacheImpl: DiskLruCache = DiskLruCache.open(cacheDir, VERSION, ENTRY_COUNT, maxSize)

    private val gson: Gson by lazy { Gson() }

    /**
     * Rewrites the key index with newKey moved to the end, so a key put twice appears once, at its
     * latest position; if the write throws, the edit is aborted and the old index stays.
     */
    private fun addKeysCache(newKey: String) {
        val exist = getKeysCache()
        val tmp = exist.toMutableList()
        tmp.find { it == newKey }?.let {
            tmp.remove(it)
        }
        tmp.add(newKey)

        var editor: DiskLruCache.Editor? = null
        try {
            editor = cacheImpl.edit(CACHE_KEY_SETS)
            editor?.set(ENTRY_METADATA, gson.toJson(tmp))
            editor?.set(ENTRY_EXTRA, System.currentTimeMillis().toString())
            editor?.commit()
        } catch (e: Exception) {
            editor?.abort()
        }
    }

    /**
     * Returns an empty list when no index entry has been written yet.
     */
    private fun getKeysCache(): List<String> {
        val snapshot: DiskLruCache.Snapshot =
            cacheImpl.get(CACHE_KEY_SETS) ?: return emptyList()
        return snapshot.use {
            gson.fromJson(
                it.getString(ENTRY_METADATA),
                object : TypeToken<List<String>>() {}.type
            )
        }
    }

    override fun getAllCache(): List<ICacheContent> {
        val result = mutableListOf<ICacheContent>()
        getKeysCache().forEach { key ->
            getCache(key)?.let { result.add(it) }
        }
        return result
    }

    override fun getCache(key: String): ICacheContent? {
        return cacheImpl.get(key)?.run {
            gson.fromJson(
                getString(ENTRY_METADATA),
                CacheBean::class.java
            ).also { it: CacheBean<*>? ->
                close()
            }
        }
    }

    override fun putCache(cache: ICacheContent): Boolean {
        if (cache !is CacheBean<*>) {
            return false
        }
        removeCache(cache.key)

        var editor: DiskLruCache.Editor? = null
        try {
            // edit yields null while the entry is already being edited, in which case nothing is
            // written and false is returned.
            editor = cacheImpl.edit(cache.key) ?: return false
            editor?.set(ENTRY_METADATA, gson.toJson(cache))
            editor?.set(ENTRY_EXTRA, System.currentTimeMillis().toString())
            editor?.commit()
            // The key is indexed only after the entry has committed.
            addKeysCache(cache.key)
            return true
        } catch (e: Exception) {
            editor?.abort()
            return false
        }

    }

    override fun removeCache(key: String): Boolean {
        return cacheImpl.remove(key)
    }
}
