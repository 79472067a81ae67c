package com.jaltetro.lib.sensors.ocpd

import java.io.Serializable

/**
 * 华为归因设备信息
 */
data class OcpdDeviceInfo(val deviceId: String, val deviceIdType: String) : Serializable
