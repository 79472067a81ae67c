/*
 * Persists network responses in a DiskLruCache, keeping each response body as text in slot 0 and a
 * JSON ExtraInfo (URL, protocol, group, creation time, lifetime) in slot 1. putCache writes both
 * slots, then records the ExtraInfo in a separate key-list entry that getAllCache walks to rebuild
 * every stored response. Reads turn the saved body and metadata into a 200 okhttp Response, adding
 * an XCache-Control value of update=true once the entry's lifetime has passed.
 */
package cn.ralneza.jaltetro.android.base.network.cache.dataprovider

import android.os.Parcel
import android.os.Parcelable

import cn.ralneza.android.core.base.logger.log.network.NetWorkLogger
import cn.ralneza.jaltetro.android.base.network.cache.ICacheContent
import cn.ralneza.jaltetro.android.base.network.cache.NetCacheManager
import cn.ralneza.jaltetro.android.base.network.cache.xCacheControl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.nio.charset.Charset

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import okio.BufferedSource

import com.jakewharton.disklrucache.DiskLruCache

class DiskCacheDataProvider(
    cacheDir: File,
    maxSize: Long
) : NetCacheDataProvider {

    /**
     * Opened on first access, so the directory is untouched until a cache method runs; a VERSION
     * differing from the one on disk makes DiskLruCache discard the existing contents when
     * opening.
     */
    private val cacheImpl: DiskLruCache by lazy {
        DiskLruCache.open(cacheDir, VERSION, ENTRY_COUNT, maxSize)
    }

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Serializes the read-modify-write of the key list so two concurrent puts cannot drop each
     * other's additions.
     */
    private val keysLock = Any()

    /**
     * A record with the same key and group is replaced, so a repeated put moves it to the end
     * instead of duplicating it; the list is one JSON array, so each put rewrites it whole.
     */
    private fun addKeysCache(info: ExtraInfo) {
        synchronized(keysLock) {
            val kl = getKeysCache().toMutableList()
            val removeBean = kl.firstOrNull { it.key == info.key && it.group == info.group }
            if (null != removeBean) {
                kl.remove(removeBean)
            }
            kl.add(info)
            var editor: DiskLruCache.Editor? = null
            try {
                // edit returns null while another edit of this entry is open; the ?. chain then
                // writes nothing and this list update is lost.
                editor = cacheImpl.edit(CACHE_KEY_SETS)
                editor?.set(ENTRY_METADATA, gson.toJson(kl))
                editor?.set(ENTRY_EXTRA, System.currentTimeMillis().toString())
                editor?.commit()
            } catch (e: Exception) {
                editor?.abort()
            }
        }
    }

    /**
     * Returns an empty list when the key-list entry is absent (nothing stored yet, or evicted like
     * any other entry) or its JSON cannot be parsed; the snapshot is closed in every case.
     */
    private fun getKeysCache(): List<ExtraInfo> {
        val snapshot = cacheImpl.get(CACHE_KEY_SETS) ?: return emptyList()
        val jsonBean: List<ExtraInfo> = try {

            gson.fromJson(snapshot.getString(ENTRY_METADATA), object : TypeToken<List<ExtraInfo>>() {}.type)
        } catch (e: Exception) {
            emptyList()
        } finally {
            snapshot.close()
        }
        return jsonBean
    }

    /**
     * Keys deleted by removeCache or evicted stay in the list but are skipped because their
     * snapshot is null; an entry whose metadata fails to parse is logged and left out.
     */
    override fun getAllCache(): List<ICacheContent> {
        val res: MutableList<ICacheContent> = mutableListOf()
        getKeysCache().forEach { info ->
            val snapshot = cacheImpl.get(info.key)
            if (null != snapshot) {
                // The body was stored as text; toByteArray re-encodes it as UTF-8 and no content
                // type is attached.
                val bean: ResponseBody? = ResponseBody.create(
                    null,
                    snapshot.getString(ENTRY_METADATA).toByteArray()
                )
                try {
                    val extra = gson.fromJson(snapshot.getString(ENTRY_EXTRA), ExtraInfo::class.java)
                    snapshot.close()
                    res.add(
                        NetCacheManager.NetCacheBean(
                            info.key,
                            null,
                            Response.Builder()
                                .header(
                                    "XCache-Control",
                                    if (extra.isExpired()) "update=true" else ""
                                )
                                .request(
                                    Request.Builder()
                                        .url(extra.url)
                                        .build()
                                )
                                .protocol(Protocol.get(extra.protocolStr))
                                .code(200)
                                .message("Unsatisfiable Request (only-if-cached)")
                                .body(bean)
                                .sentRequestAtMillis(-1L)
                                .receivedResponseAtMillis(System.currentTimeMillis())
                                .build(),
                            group = extra.group
                        )
                    )
                } catch (e: Exception) {
                    NetWorkLogger.e("DiskCacheDataProvider获取所有缓存失败 ${e.message}")
                    snapshot.close()
                }
            }
        }
        return res
    }

    /**
     * Returns null for a missing key or when slot 1 cannot be parsed into a response; the log
     * includes the raw slot-1 text.
     */
    override fun getCache(key: String): ICacheContent? {
        val snapshot = cacheImpl.get(key)
        return if (null != snapshot) {
            try {
                val bean: ResponseBody? = ResponseBody.create(
                    null,
                    snapshot.getString(ENTRY_METADATA).toByteArray()
                )
                val extra = gson.fromJson(snapshot.getString(ENTRY_EXTRA), ExtraInfo::class.java)
                snapshot.close()
                NetCacheManager.NetCacheBean(
                    key,
                    null,
                    Response.Builder()
                        .request(
                            Request.Builder()
                                .url(extra.url)
                                .build()
                        )
                        .header(
                            "XCache-Control",
                            if (extra.isExpired()) "update=true" else ""
                        )
                        .protocol(Protocol.get(extra.protocolStr))
                        .code(200)
                        .message("Unsatisfiable Request (only-if-cached)")
                        .body(bean)
                        .sentRequestAtMillis(-1L)
                        .receivedResponseAtMillis(System.currentTimeMillis())
                        .build(),
                    group = extra.group
                )
            } catch (e: Exception) {
                NetWorkLogger.e("DiskCacheDataProvider获取缓存失败 ${e.message} ${runCatching { snapshot.getString(ENTRY_EXTRA) }.getOrNull()}")
                snapshot.close()
                null
            }
        } else {
            null
        }
    }

    /**
     * Only a NetCacheBean carrying a response with a body is stored; anything else, a busy entry
     * or a write error returns false.
     */
    override fun putCache(cache: ICacheContent): Boolean {
        if (cache is NetCacheManager.NetCacheBean && null != cache.response) {
            val source: BufferedSource? = cache.response?.newBuilder()?.build()?.body?.source()
            if (null != source) {
                // Group and lifetime come from the request's xCacheControl; without it the group
                // is empty and the lifetime is DEFAULT_EXPIRES.
                val extra = ExtraInfo(
                    key = cache.key,
                    createTime = System.currentTimeMillis(),
                    group = cache.request?.xCacheControl?.group ?: "",
                    url = cache.response.request.url.toString(),
                    protocolStr = cache.response.protocol.toString(),
                    expires = cache.request?.xCacheControl?.expires ?: DEFAULT_EXPIRES
                )
                var editor: DiskLruCache.Editor? = null
                try {
                    // edit gives null while this key is already being edited, so the put fails at
                    // once rather than waiting.
                    editor = cacheImpl.edit(cache.key) ?: return false
                    // readByteArray pulls the entire body into memory before it is decoded to a
                    // string.
                    editor?.set(ENTRY_METADATA, String(source.readByteArray(), Charset.defaultCharset()))
                    editor?.set(ENTRY_EXTRA, gson.toJson(extra))
                    editor?.commit()
                    // The key list is updated only after commit returns, so a failed write never
                    // gets a record.
                    addKeysCache(extra)
                    return true
                } catch (e: Exception) {
                    editor?.abort()
                }
            }
        }
        return false
    }

    /**
     * Deletes only the entry; its record stays in the key list, which getAllCache tolerates.
     */
    override fun removeCache(key: String): Boolean {
        return cacheImpl.remove(key)
    }


    data class ExtraInfo(
        val key: String,
        val createTime: Long,
        val group: String,
        val url: String,
        val protocolStr: String,
        val expires: Long = DEFAULT_EXPIRES
    ) : Parcelable {

        /**
         * Strict comparison in milliseconds: with the default 3,600,000, an entry created at 1,000
         * is still fresh at 3,601,000 and expired from 3,601,001.
         */
        fun isExpired(): Boolean {
            return System.currentTimeMillis() - createTime > expires
        }

        /**
         * Field order here must match the argument order read back in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeLong(createTime)
            parcel.writeString(group)
            parcel.writeString(url)
            parcel.writeString(protocolStr)
            parcel.writeLong(expires)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ExtraInfo> {
            override fun createFromParcel(parcel: Parcel): ExtraInfo {
                // The !! reads hold because writeToParcel writes every string from a non-null
                // field.
                return ExtraInfo(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ExtraInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val DEFAULT_EXPIRES = 60 * 60 * 1000L
        private const val CACHE_KEY_SETS = "cache_key_sets"
        /**
         * Handed to DiskLruCache as the app version; changing it wipes the whole on-disk cache.
         */
        private const val VERSION = 201105
        /**
         * Two slots per entry: ENTRY_METADATA holds the body text (or the key-list JSON) and
         * ENTRY_EXTRA the ExtraInfo JSON (or a write timestamp for the key list).
         */
        private const val ENTRY_COUNT = 2
        private const val ENTRY_METADATA = 0
        private const val ENTRY_EXTRA = 1
    }
}
