/*
 * Ad target contract: every getter default returns null or false, and setConfigAdId ignores its
 * arguments unless overridden.
 */
package com.jaltetro.huiben.bean

interface ConfigAdTarget : Enableable {

    fun getName(): String? = null

    fun getConfigAdId(): String? = null

    // 是否通过通知进入；如是，广告链接不做追踪
    fun getIsFormNotify(): Boolean = false

    fun setConfigAdId(adId: String?, name: String?, configKey: String?, channel: String?) {}

}
