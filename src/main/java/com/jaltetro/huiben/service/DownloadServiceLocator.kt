/*
 * Fetches DownloadService from JServiceManager on every call, with no caching, and offers it as a
 * Java property getter and a static method.
 */
package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

fun getDownloadService(): DownloadService? {
    return JServiceManager.getInstance().getService(DownloadService::class.java)
}

/**
 * The lookup above under the names its callers use (`DownloadServiceLocator.downloadService()` ...).
 */
object DownloadServiceLocator {
    /**
     * The renamed getter avoids a JVM signature clash with getDownloadService() below.
     */
    @get:JvmName("downloadService")
    val downloadService: DownloadService?
        get() = com.jaltetro.huiben.service.getDownloadService()
    @JvmStatic
    fun getDownloadService(): DownloadService? = com.jaltetro.huiben.service.getDownloadService()
}
