/*
 * An in-memory String cache keyed by string, backed by one named CacheMemoryUtils instance that is
 * created on the first get or put; init does nothing.
 */
package com.jaltetro.huiben.service.cache

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.CacheMemoryUtils
import com.jaltetro.huiben.service.IMemoryCacheService

@Route(path = "/service/StringMemoryCache")
class StringMemoryCacheServiceImpl : IMemoryCacheService<String> {
    override fun init(context: Context?) {
    }

    private val cacheKey = "AniBookKey_String"

    private val cacheUtil: CacheMemoryUtils by lazy {
        // Int.MAX_VALUE is passed as the capacity, so the named instance sets no practical limit
        // on entry count.
        CacheMemoryUtils.getInstance(cacheKey, Int.MAX_VALUE)
    }

    override fun getOrDefault(key: String, defaultValue: String): String {
        return cacheUtil.get(key, defaultValue) ?: ""
    }

    override fun put(key: String, value: String, saveTime: Int) {
        cacheUtil.put(key, value, saveTime)
    }

}
