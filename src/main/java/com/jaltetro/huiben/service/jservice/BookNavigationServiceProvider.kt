/*
 * Nullable lookup of the BookNavigationService, offered under several names that all call the same
 * top-level function.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getBookNavigationService(): BookNavigationService? {
    // Null passes through unchanged.
    return JServiceManager.instance.getService(BookNavigationService::class.java)
}

/**
 * The lookup above under the names its callers use (`BookNavigationServiceProvider.getService()` ...).
 */
object BookNavigationServiceProvider {
    @JvmStatic
    fun getService(): BookNavigationService? = com.jaltetro.huiben.service.jservice.getBookNavigationService()
    @JvmStatic
    fun get(): BookNavigationService? = com.jaltetro.huiben.service.jservice.getBookNavigationService()
    @get:JvmName("service")
    val service: BookNavigationService?
        get() = com.jaltetro.huiben.service.jservice.getBookNavigationService()
    @JvmStatic
    fun getBookNavigationService(): BookNavigationService? = com.jaltetro.huiben.service.jservice.getBookNavigationService()
    @JvmStatic
    fun getNavigationService(): BookNavigationService? = com.jaltetro.huiben.service.jservice.getBookNavigationService()
}
