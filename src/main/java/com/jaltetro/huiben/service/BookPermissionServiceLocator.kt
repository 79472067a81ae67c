package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

fun getBookPermissionService(): BookPermissionService? {
    // Returns null when no BookPermissionService is registered with JServiceManager. The lookup
    // runs on every call.
    return JServiceManager.getInstance().getService(BookPermissionService::class.java)
}

/**
 * The lookup above under the names its callers use (`BookPermissionServiceLocator.getBookPermissionService()` ...).
 */
object BookPermissionServiceLocator {
    @JvmStatic
    fun getBookPermissionService(): BookPermissionService? = com.jaltetro.huiben.service.getBookPermissionService()
}
