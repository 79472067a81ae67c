/*
 * Holds nullable HTTP DNS settings: sort list, host list and system DNS timeout.
 */
package com.jaltetro.biz.common.detection.cdn

data class HttpDnsInfoBean(val sort: List<String>?, val host: List<String>?, val systemDnsTimeOut: Long?)
