/*
 * Nullable lookup of the CollectService, repeated under three static names.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getCollectService(): CollectService? {
    // Null is passed on to callers.
    return JServiceManager.instance.getService(CollectService::class.java)
}

/**
 * The lookup above under the names its callers use (`CollectServiceProvider.getCollectService()` ...).
 */
object CollectServiceProvider {
    @JvmStatic
    fun getCollectService(): CollectService? = com.jaltetro.huiben.service.jservice.getCollectService()
    /**
     * Despite its name, returns the service from JServiceManager, not this object, and may return
     * null.
     */
    @JvmStatic
    fun getInstance(): CollectService? = com.jaltetro.huiben.service.jservice.getCollectService()
    @JvmStatic
    fun getService(): CollectService? = com.jaltetro.huiben.service.jservice.getCollectService()
}
