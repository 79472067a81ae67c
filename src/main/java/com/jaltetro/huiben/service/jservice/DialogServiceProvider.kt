package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * The result is nullable, so callers must null-check before calling the service.
 */
fun getDialogService(): DialogService? {
    return JServiceManager.instance.getService(DialogService::class.java)
}

/**
 * The lookup above under the names its callers use (`DialogServiceProvider.getDialogService()` ...).
 */
object DialogServiceProvider {
    @JvmStatic
    fun getDialogService(): DialogService? = com.jaltetro.huiben.service.jservice.getDialogService()
    @JvmStatic
    fun get(): DialogService? = com.jaltetro.huiben.service.jservice.getDialogService()
    @JvmStatic
    fun getService(): DialogService? = com.jaltetro.huiben.service.jservice.getDialogService()
    @get:JvmName("service")
    val service: DialogService?
        get() = com.jaltetro.huiben.service.jservice.getDialogService()
    @JvmStatic
    fun dialogService(): DialogService? = com.jaltetro.huiben.service.jservice.getDialogService()
}

/**
 * The lookup above under the name some callers use (`dialogService()?.createMsgDialog(...)`).
 */
fun dialogService(): DialogService? = getDialogService()
