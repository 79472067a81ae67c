package cn.ralneza.android.core.base.experiment.manager.storage

import android.os.Parcelable

/**
 * The experiment module's own key-value store interface (its BaseMMKVStorage keeps it in one MMKV
 * file). Reads give defaultValue when the key is absent; each put returns false when the value
 * could not be written.
 */
internal interface KVStorage {

    fun clean()

    fun clearMemory()

    fun containsKey(key: String): Boolean

    fun <T : Parcelable?> get(key: String?, tClass: Class<T?>?, defaultValue: T?): T?

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getDouble(key: String, defaultValue: Double): Double

    fun getFloat(key: String, defaultValue: Float): Float

    fun getInt(key: String, defaultValue: Int): Int

    fun getLong(key: String, defaultValue: Long): Long

    fun getString(key: String, defaultValue: String): String?

    fun getStringSet(key: String, defaultValue: MutableSet<String>): MutableSet<String>?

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
