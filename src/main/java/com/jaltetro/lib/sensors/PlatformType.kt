/*
 * Lists the platform labels that SensorParams sends as platform_type, with app as the default. The
 * annotation is not checked at runtime.
 */
package com.jaltetro.lib.sensors

/**
 * 平台类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PlatformType {

    companion object {

        /**
         * app
         */
        const val APP = "app"


        /**
         * h5
         */
        const val H5 = "h5"

        /**
         * wx，微信小程序
         */
        const val WX = "wx"
    }
}
