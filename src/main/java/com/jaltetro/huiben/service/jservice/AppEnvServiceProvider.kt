/*
 * Non-null lookup of the AppEnvService, shared by a top-level function and static aliases.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getAppEnvService(): AppEnvService {
    // The !! throws NullPointerException when getService yields null, instead of passing null on.
    return JServiceManager.instance.getService(AppEnvService::class.java)!!
}

/**
 * The lookup above under the names its callers use (`AppEnvServiceProvider.get()` ...).
 */
object AppEnvServiceProvider {
    @JvmStatic
    fun get(): AppEnvService = com.jaltetro.huiben.service.jservice.getAppEnvService()
    @JvmStatic
    fun getAppEnvService(): AppEnvService = com.jaltetro.huiben.service.jservice.getAppEnvService()
}
