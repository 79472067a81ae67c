/*
 * Answers questions about the device's form. The tablet and aspect checks forward to DeviceUtils2,
 * the large-screen check reads the app configuration, and the device id comes from
 * DeviceIdManager.
 */
package com.jaltetro.huiben.util

import android.content.res.Configuration
import com.blankj.utilcode.util.Utils
import cn.ralneza.tools.uniquedeviceid.deviceid.DeviceIdManager

/**
 * 设备形态判断（平板/手机/大屏/全面屏）与设备标识。
 */
object DeviceUtil {
    /** 最短边不小于600dp视为大屏 */
    private const val LARGE_SCREEN_DP = 600

    @JvmStatic
    fun isPad(): Boolean = DeviceUtils2.isTablet()

    @JvmStatic
    fun isTablet(): Boolean = DeviceUtils2.isTablet()

    @JvmStatic
    fun isPhone(): Boolean = !DeviceUtils2.isTablet()

    @JvmStatic
    fun isLargeScreen(): Boolean {
        val configuration: Configuration = Utils.getApp().resources.configuration
        // smallestScreenWidthDp is the shorter side in dp, so a phone 411dp wide is not large and
        // an 800dp tablet is.
        return configuration.smallestScreenWidthDp >= LARGE_SCREEN_DP
    }

    /** 长宽比超过16:9的全面屏（刘海屏） */
    @JvmStatic
    fun isIpx(): Boolean = DeviceUtils2.isWideScreen()

    /** 设备唯一标识 */
    @JvmStatic
    fun uuid(): String = DeviceIdManager.loadDeviceId(Utils.getApp())
}
