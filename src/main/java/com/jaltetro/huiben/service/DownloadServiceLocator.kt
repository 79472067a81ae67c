package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

fun getDownloadService(): DownloadService? {
    // Returns null when no DownloadService is registered with JServiceManager. The lookup runs on
    // every call.
    return JServiceManager.getInstance().getService(DownloadService::class.java)
}
