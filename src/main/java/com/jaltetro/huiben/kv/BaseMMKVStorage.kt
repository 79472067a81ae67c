/*
 * Wraps one MMKV store, opened by a subclass-supplied name in multi-process mode, behind typed get
 * and put calls. Subclasses only supply the store name. Reads pass the caller's default to MMKV,
 * and writes return MMKV's encode result.
 */
package com.jaltetro.huiben.kv

import android.os.Parcelable

import com.tencent.mmkv.MMKV

abstract class BaseMMKVStorage: KeyValueStorage {

    /**
     * The store opens on first use, so the subclass's getStoreName() runs after that subclass has
     * been constructed. Multi-process mode lets other processes of the app open the same store.
     */
    private val kvLazy = lazy { MMKV.mmkvWithID(getStoreName(), MMKV.MULTI_PROCESS_MODE) }

    private val kv by kvLazy

    abstract fun getStoreName(): String

    fun containsKey(key: String): Boolean {
        return kv.containsKey(key)
    }

    fun <T : Parcelable> getParcelable(key: String?, tClass: Class<T>?, defaultValue: T?): T? {
        return kv.decodeParcelable(key, tClass, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return kv.decodeInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return kv.decodeLong(key, defaultValue)
    }

    fun putInt(key: String, value: Int): Boolean {
        return kv.encode(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return kv.decodeBool(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String): String {
        // When MMKV yields null, the caller gets an empty string, not defaultValue.
        return kv.decodeString(key, defaultValue) ?: ""
    }

    override fun getStringSet(key: String, defaultValue: Set<String>): Set<String> {
        // When MMKV yields null, the caller gets a new empty mutable set, not defaultValue.
        return kv.decodeStringSet(key, defaultValue) ?: mutableSetOf()
    }

    fun putLong(key: String, value: Long): Boolean {
        return kv.encode(key, value)
    }

    fun putParcelable(key: String, value: Parcelable): Boolean {
        return kv.encode(key, value)
    }

    fun putString(key: String, value: String): Boolean {
        return kv.encode(key, value)
    }

    fun putStringSet(key: String, value: Set<String>): Boolean {
        return kv.encode(key, value)
    }

    fun putBoolean(key: String, value: Boolean): Boolean {
        return kv.encode(key, value)
    }

    fun remove(key: String) {
        kv.removeValueForKey(key)
    }
}
