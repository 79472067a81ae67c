/*
 * Adapts an MMKV instance to the KVStorage interface. A subclass supplies the instance id through
 * getMMapId, and every read, write, removal and clearing call is handed straight to that one MMKV
 * instance. The instance is opened lazily in multi-process mode on first use, so values written by
 * other processes that open the same id are visible here.
 */
package cn.ralneza.android.core.base.experiment.manager.storage

import android.os.Parcelable
import com.tencent.mmkv.MMKV

internal abstract class BaseMMKVStorage : KVStorage {

    /**
     * This is read only when kv is first touched, not during construction, so it may depend on
     * subclass state that is initialized by then.
     */
    abstract fun getMMapId(): String

    /**
     * Kotlin's default lazy delegate is synchronized, so concurrent first calls still open the
     * instance only once.
     */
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

    override fun <T : Parcelable?> get(key: String?, tClass: Class<T?>?, defaultValue: T?): T? {
        return kv.decodeParcelable(key, tClass, defaultValue)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return kv.decodeBool(key, defaultValue)
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        return kv.decodeDouble(key, defaultValue)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return kv.decodeFloat(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return kv.decodeInt(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return kv.decodeLong(key, defaultValue)
    }

    /**
     * Returns decodeString's result unchanged, so the result stays nullable and is not replaced
     * with defaultValue here.
     */
    override fun getString(key: String, defaultValue: String): String? {
        return kv.decodeString(key, defaultValue)
    }

    /**
     * This also passes decodeStringSet's result through unchanged, so callers must handle a
     * nullable set.
     */
    override fun getStringSet(key: String, defaultValue: MutableSet<String>): MutableSet<String>? {
        return kv.decodeStringSet(key, defaultValue)
    }

    /**
     * Each put returns the Boolean from MMKV's encode, which reports whether the write succeeded.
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
