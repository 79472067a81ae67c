package com.jaltetro.lib.sensors.ocpd

import java.io.Serializable

/**
 * 华为归因上报信息
 */
data class OcpdReportInfo(
    val trackId: String,
    val deviceIdType: String = "OAID",
    val deviceId: String,
    val actionTime: Long = System.currentTimeMillis(),
    val userId: String? = null,
    val clickTime: String? = null,
    val downloadTime: String? = null,
    val installTime: String? = null
) : Serializable
