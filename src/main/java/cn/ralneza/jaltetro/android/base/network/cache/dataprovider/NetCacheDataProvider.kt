package cn.ralneza.jaltetro.android.base.network.cache.dataprovider

import cn.ralneza.jaltetro.android.base.network.cache.ICacheContent
import java.io.File

/**
 * 存放 Cache 的仓库
 */
interface NetCacheDataProvider {
    companion object {
        /**
         * Callers get a DiskCacheDataProvider; cacheDir and maxSize are passed straight through.
         */
        fun getDefault(cacheDir: File, maxSize: Long): NetCacheDataProvider {
            return DiskCacheDataProvider(cacheDir,maxSize)
        }
    }

    /**
     * 从缓存中，根据 [key] 获取数据
     */
    fun getCache(key: String): ICacheContent?

    /**
     * 以 [cache] 的 key 为键，存入缓存数据
     */
    fun putCache(cache: ICacheContent): Boolean

    /**
     * 从缓存中，根据 [key] 清除缓存数据
     */
    fun removeCache(key: String): Boolean
    fun getAllCache():List<ICacheContent>
}
