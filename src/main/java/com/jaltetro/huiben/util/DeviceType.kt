/*
 * Reports the device kind as one of the strings "Pad", "TV" or "Phone".
 */
package com.jaltetro.huiben.util

import com.blankj.utilcode.util.Utils

object DeviceType {
    @Volatile
    private var cachedDeviceType: String? = null
    @JvmStatic
    @Synchronized
    fun getDeviceType(): String {
        // Returns cachedDeviceType when it is set; otherwise detection runs while holding the lock
        // on this object.
        return cachedDeviceType ?: synchronized(this) {
            cachedDeviceType ?: run {
                detectDeviceType()
            }
        }
    }

    /**
     * The order of checks settles overlaps: a tablet that also has the leanback feature is
     * reported as "Pad".
     */
    private fun detectDeviceType(): String = when {
        DeviceUtils2.isTablet() -> "Pad"
        hasLeanbackFeature() -> "TV"
        else -> "Phone"
    }

    private fun hasLeanbackFeature(): Boolean {
        // android.software.leanback is the system feature for the leanback (TV) user interface.
        return Utils.getApp().packageManager
            .hasSystemFeature("android.software.leanback")
    }
}
