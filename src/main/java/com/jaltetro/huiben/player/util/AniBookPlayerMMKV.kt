/*
 * Reads and writes boolean flags in a single multi-process MMKV store, which opens lazily on first
 * use.
 */
package com.jaltetro.huiben.player.util

import com.tencent.mmkv.MMKV

object AniBookPlayerMMKV {
    private val kvLazy = lazy { MMKV.mmkvWithID("AniBookPlayer", MMKV.MULTI_PROCESS_MODE) }
    private val kv by kvLazy
    fun getBoolean(key:String, defaultValue: Boolean) = kv.decodeBool(key, defaultValue)
    fun putBoolean(key:String, value: Boolean) = kv.encode(key, value)
}
