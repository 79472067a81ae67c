/*
 * Holds the two device-type labels that SensorParams sends as device_type, with phone as its
 * default.
 */
package com.jaltetro.lib.sensors

/**
 * 设备类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DeviceType {

    companion object {
        const val PHONE = "手机"
        const val PAD = "平板"
    }

}
