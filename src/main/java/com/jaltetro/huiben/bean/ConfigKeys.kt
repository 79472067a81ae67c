/*
 * Holds string constants naming the charge and free-expired configuration entries.
 */
package com.jaltetro.huiben.bean

/**
 * 配置项的 key
 */
object ConfigKeys {
    val CHARGE_KEY = "CONFIG_CHARGE"
    val FREE_EXPIRED_KEY = "FREE_EXPIRED"
}
