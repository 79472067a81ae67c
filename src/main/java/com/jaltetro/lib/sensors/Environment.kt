/*
 * Lists the environment labels that SensorParams sends as environment. The annotation is kept only
 * in source, so setEnvironment accepts any string, and "pro" (RELEASE) is the default.
 */
package com.jaltetro.lib.sensors

/**
 * 环境
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Environment {

    companion object {

        /**
         * 开发环境
         */
        const val DEV = "dev"

        /**
         * QA环境
         */
        const val FAT = "fat"

        /**
         * UAT环境
         */
        const val UAT = "uat"

        /**
         * 生产环境
         */
        const val RELEASE = "pro"

    }

}
