package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * The result is nullable, so callers must null-check before calling the service.
 */
fun getRankListService(): RankListService? {
    return JServiceManager.instance.getService(RankListService::class.java)
}
