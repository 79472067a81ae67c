/*
 * Value object for device details; when no values are passed in, deviceId defaults to a value from
 * UuidProvider and isPad to one from DeviceUtils.
 */
package com.jaltetro.lib.info

import app.uuid.UuidProvider

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.DeviceUtils

/**
 * 设备信息Vo
 */
data class DeviceInfoVo(
    // 设备名
    val deviceName: String,
    // 设备牌子
    val deviceBrand: String,
    // 设备Model
    val deviceModel: String,
    // 设备OS
    val deviceAndroidOS: String,
    // 设备ID
    var deviceId: String = UuidProvider.getUuid(Utils.getApp()),
    // 是否是平板
    val isPad: Boolean = DeviceUtils.isTablet()
) {

    /**
     * 返回不带类型的设备ID
     */
    fun getDeviceIdNoNess(): String {
        // Keeps the text after the first '='; an ID with no '=' is returned whole.
        return deviceId.substringAfter("=")
    }
}
