/*
 * Returns true only when the environment string from AppEnvServiceProvider's app env service
 * equals "FAT" exactly, case included.
 */
package com.jaltetro.huiben.util

import com.jaltetro.huiben.service.jservice.AppEnvServiceProvider

object FatDeviceChecker {
    fun isFat(): Boolean = AppEnvServiceProvider.getAppEnvService().getAppEnv() == "FAT"
}
