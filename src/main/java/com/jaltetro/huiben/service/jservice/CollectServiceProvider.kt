package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * The result is nullable, so callers must null-check before calling the service.
 */
fun getCollectService(): CollectService? {
    return JServiceManager.instance.getService(CollectService::class.java)
}
