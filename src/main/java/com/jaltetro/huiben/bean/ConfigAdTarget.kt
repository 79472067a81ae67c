package com.jaltetro.huiben.bean

/**
 * Every member defaults to null or a no-op, so implementers override only what they need.
 */
interface ConfigAdTarget : Enableable {

    fun getName(): String? = null

    fun setConfigAdId(adId: String?, name: String?, configKey: String?, channel: String?) {}

}
