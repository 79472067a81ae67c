package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * The ad service (JService [AdService]) under the names its callers use.
 */
object AdServiceProvider {
    @JvmStatic
    fun getAdService(): AdService? = JServiceManager.instance.getService(AdService::class.java)

    @JvmStatic
    fun get(): AdService? = getAdService()

    @JvmStatic
    fun getService(): AdService? = getAdService()

    @get:JvmName("service")
    val service: AdService?
        get() = getAdService()
}
