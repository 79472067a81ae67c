package cn.ralneza.android.core.base.kv

import android.os.Parcelable

/**
 * A key-value store (BaseMMKVStorage keeps it in one MMKV file). Reads give def when the key is
 * absent; each put returns false when the value could not be written.
 */
interface KVStorage {

    /**
     * Deletes every key of the store.
     */
    fun clean()

    /**
     * Frees the cached copy in memory; the stored values stay.
     */
    fun clearMemory()

    fun containsKey(key: String): Boolean

    fun <T : Parcelable?> get(key: String?, tClass: Class<T>?, def: T?): T?

    fun getBoolean(key: String, def: Boolean): Boolean

    fun getDouble(key: String, def: Double): Double

    fun getFloat(key: String, def: Float): Float

    fun getInt(key: String, def: Int): Int

    fun getLong(key: String, def: Long): Long

    fun getString(key: String, def: String): String

    fun getStringSet(key: String, def: MutableSet<String>): MutableSet<String>

    fun put(key: String, value: String): Boolean

    fun put(key: String, value: Boolean): Boolean

    fun put(key: String, value: Int): Boolean

    fun put(key: String, value: Long): Boolean

    fun put(key: String, value: Float): Boolean

    fun put(key: String, value: Double): Boolean

    fun put(key: String, value: MutableSet<String>): Boolean

    fun put(key: String, value: Parcelable): Boolean

    fun remove(key: String)
}
