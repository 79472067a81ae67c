/*
 * Forwards the tablet check and the OS version lookup to DeviceUtils2.
 */
package com.jaltetro.huiben.util

/**
 * 设备信息：平板判断与系统版本（见 DeviceUtils2）。
 */
object DeviceUtils {
    @JvmStatic
    fun isTablet(): Boolean = DeviceUtils2.isTablet()

    /** Android 版本号，如 "14" */
    @JvmStatic
    fun osversion(): String = DeviceUtils2.getOsVersion()
}
