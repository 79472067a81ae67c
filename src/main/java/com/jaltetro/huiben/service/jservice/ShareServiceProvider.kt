package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * This uses !!, so it throws NullPointerException if getService returns null.
 */
fun getShareService(): ShareService {
    return JServiceManager.instance.getService(ShareService::class.java)!!
}
