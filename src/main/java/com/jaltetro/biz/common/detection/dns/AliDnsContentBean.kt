/*
 * Holds the resolver address and client IP read from the reply's content object.
 */
package com.jaltetro.biz.common.detection.dns

data class AliDnsContentBean(
    val localIp: String?,
    val ldns: String?
)
