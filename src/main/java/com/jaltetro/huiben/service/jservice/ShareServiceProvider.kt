/*
 * Non-null lookup of the ShareService, offered under four static names that all call the top-level
 * function.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getShareService(): ShareService {
    // The !! makes a missing registration throw NullPointerException here, so callers can use the
    // result without null checks.
    return JServiceManager.instance.getService(ShareService::class.java)!!
}

/**
 * The lookup above under the names its callers use (`ShareServiceProvider.getShareService()` ...).
 */
object ShareServiceProvider {
    @JvmStatic
    fun getShareService(): ShareService = com.jaltetro.huiben.service.jservice.getShareService()
    @JvmStatic
    fun instance(): ShareService = com.jaltetro.huiben.service.jservice.getShareService()
    @JvmStatic
    fun getService(): ShareService = com.jaltetro.huiben.service.jservice.getShareService()
    @JvmStatic
    fun get(): ShareService = com.jaltetro.huiben.service.jservice.getShareService()
}
