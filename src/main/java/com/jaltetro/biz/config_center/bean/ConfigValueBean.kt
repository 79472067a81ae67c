/*
 * Wraps a config entry's key and name with a typed, nullable value.
 */
package com.jaltetro.biz.config_center.bean

data class ConfigValueBean<T>(
    val configValue: T?,
    val name: String?,
    val configKey: String?
)
