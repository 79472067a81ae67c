/*
 * Holds one picture record's id, url, type and status, all nullable.
 */
package com.jaltetro.biz.config_center.bean

data class ConfigPictureBean(
    val uid: String?,
    val url: String?,
    val type: String?,
    val status: String?,
)
