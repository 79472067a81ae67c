/*
 * Update kind; VersionInfoBean treats value 1 as forced and shows dsc.
 */
package com.jaltetro.biz.config_center.bean

data class VersionUpdateType(
    val name: String?,
    val value: Int?,
    val dsc: String?
)
