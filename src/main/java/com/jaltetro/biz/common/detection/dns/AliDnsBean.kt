/*
 * Top-level shape of the DNS detection JSON reply, with every field nullable.
 */
package com.jaltetro.biz.common.detection.dns

data class AliDnsBean(
    val retCode: Int?,
    val description: String?,
    val content: AliDnsContentBean?
)
