package com.jaltetro.lib.sensors.ocpd

import java.io.Serializable

/**
 * des: 华为归因 信息
 */
data class OcpdInfo(
    val trackId: String, val clickTime: String?, val downloadTime: String?, val installTime: String?
) : Serializable
