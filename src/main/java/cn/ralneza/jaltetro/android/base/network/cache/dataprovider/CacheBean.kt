/*
 * Pairs a cached value with its key; generateKey hashes a raw key's UTF-8 bytes to a 32-character
 * lowercase hex MD5 string.
 */
package cn.ralneza.jaltetro.android.base.network.cache.dataprovider

import cn.ralneza.jaltetro.android.base.network.cache.ICacheContent

import okio.ByteString.Companion.encodeUtf8

data class CacheBean<T>(
    override val key: String,
    val data: T
) : ICacheContent {

    companion object {

        @JvmStatic
        fun generateKey(key: String): String {
            return key.encodeUtf8().md5().hex()
        }

    }

}
