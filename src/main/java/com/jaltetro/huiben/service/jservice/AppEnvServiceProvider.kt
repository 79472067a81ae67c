package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * This uses !!, so it throws NullPointerException if getService returns null.
 */
fun getAppEnvService(): AppEnvService {
    return JServiceManager.instance.getService(AppEnvService::class.java)!!
}
