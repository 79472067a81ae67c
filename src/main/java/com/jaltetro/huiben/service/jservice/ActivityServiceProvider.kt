package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * The result is nullable, so callers must null-check before calling the service.
 */
fun getActivityService(): ActivityService? {
    return JServiceManager.instance.getService(ActivityService::class.java)
}

/**
 * The lookup above under the names its callers use (`ActivityServiceProvider.get()` ...).
 */
object ActivityServiceProvider {
    @JvmStatic
    fun get(): ActivityService? = com.jaltetro.huiben.service.jservice.getActivityService()
}
