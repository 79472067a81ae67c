/*
 * Adapts a single MMKV instance to the KVStorage interface. Subclasses name the store with
 * getMMapId, and each call maps onto one MMKV method of that instance. The instance is opened
 * lazily, on first use, in multi-process mode. getString and getStringSet substitute the caller's
 * default when MMKV yields null, so both always return a non-null value.
 */
package cn.ralneza.android.core.base.kv

import android.os.Parcelable
import com.tencent.mmkv.MMKV

abstract class BaseMMKVStorage : KVStorage {

    /**
     * This is called only when kv is first used, so an implementation may rely on its own fields
     * being set by then.
     */
    abstract fun getMMapId(): String

    private val kv by lazy {
        MMKV.mmkvWithID(getMMapId(), MMKV.MULTI_PROCESS_MODE)
    }

    override fun clean() {
        kv.clearAll()
    }

    override fun clearMemory() {
        kv.clearMemoryCache()
    }

    override fun containsKey(key: String): Boolean = kv.containsKey(key)

    override fun <T : Parcelable?> get(key: String?, tClass: Class<T>?, defaultValue: T?): T? =
        kv.decodeParcelable(key, tClass, defaultValue)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        kv.decodeBool(key, defaultValue)

    override fun getDouble(key: String, defaultValue: Double): Double =
        kv.decodeDouble(key, defaultValue)

    override fun getFloat(key: String, defaultValue: Float): Float =
        kv.decodeFloat(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int): Int =
        kv.decodeInt(key, defaultValue)

    override fun getLong(key: String, defaultValue: Long): Long =
        kv.decodeLong(key, defaultValue)

    /**
     * If decodeString yields null, the elvis operator returns defaultValue. For example,
     * getString("k", "none") on such a result gives "none".
     */
    override fun getString(key: String, defaultValue: String): String =
        kv.decodeString(key, defaultValue) ?: defaultValue

    /**
     * The same fallback applies here: a null from decodeStringSet is replaced by the caller's
     * defaultValue set.
     */
    override fun getStringSet(
        key: String,
        defaultValue: MutableSet<String>
    ): MutableSet<String> =
        kv.decodeStringSet(key, defaultValue) ?: defaultValue

    /**
     * Writes return encode's Boolean success flag, while remove returns nothing.
     */
    override fun put(key: String, value: String): Boolean {
        return kv.encode(key, value)
    }

    override fun remove(key: String) {
        kv.removeValueForKey(key)
    }

    override fun put(key: String, value: Boolean): Boolean {
        return kv.encode(key, value)
    }

    override fun put(key: String, value: Int): Boolean {
        return kv.encode(key, value)
    }

    override fun put(key: String, value: Long): Boolean {
        return kv.encode(key, value)
    }

    override fun put(key: String, value: Float): Boolean {
        return kv.encode(key, value)
    }

    override fun put(key: String, value: Double): Boolean {
        return kv.encode(key, value)
    }

    override fun put(key: String, value: MutableSet<String>): Boolean {
        return kv.encode(key, value)
    }

    override fun put(key: String, value: Parcelable): Boolean {
        return kv.encode(key, value)
    }
}
