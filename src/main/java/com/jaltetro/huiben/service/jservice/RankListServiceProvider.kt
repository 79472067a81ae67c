package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * The result is nullable, so callers must null-check before calling the service.
 */
fun getRankListService(): RankListService? {
    return JServiceManager.instance.getService(RankListService::class.java)
}

/**
 * The lookup above under the names its callers use (`RankListServiceProvider.get()` ...).
 */
object RankListServiceProvider {
    @JvmStatic
    fun get(): RankListService? = com.jaltetro.huiben.service.jservice.getRankListService()
}
