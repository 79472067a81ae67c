/*
 * Nullable lookup of the WebNavigationService under three static names and a service property.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getWebNavigationService(): WebNavigationService? {
    // Null passes through.
    return JServiceManager.instance.getService(WebNavigationService::class.java)
}

/**
 * The lookup above under the names its callers use (`WebNavigationServiceProvider.getService()` ...).
 */
object WebNavigationServiceProvider {
    @JvmStatic
    fun getService(): WebNavigationService? = com.jaltetro.huiben.service.jservice.getWebNavigationService()
    @JvmStatic
    fun getWebNavigationService(): WebNavigationService? = com.jaltetro.huiben.service.jservice.getWebNavigationService()
    @JvmStatic
    fun get(): WebNavigationService? = com.jaltetro.huiben.service.jservice.getWebNavigationService()
    /**
     * Renamed to service() since the default getter name getService() would clash with the method
     * above; not static, so Java uses WebNavigationServiceProvider.INSTANCE.service().
     */
    @get:JvmName("service")
    val service: WebNavigationService?
        get() = com.jaltetro.huiben.service.jservice.getWebNavigationService()
}
