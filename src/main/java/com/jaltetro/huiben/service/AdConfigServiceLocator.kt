/*
 * Looks up the registered AdConfigService from JServiceManager, and the object exposes that same
 * lookup to Java as a static method and as a property getter.
 */
package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

/**
 * 获取广告配置项接口服务
 */
fun getAdConfigService(): AdConfigService? {
    return JServiceManager.getInstance().getService(AdConfigService::class.java)
}

/**
 * The lookup above under the names its callers use (`AdConfigServiceLocator.getAdConfigService()` ...).
 */
object AdConfigServiceLocator {
    @JvmStatic
    fun getAdConfigService(): AdConfigService? = com.jaltetro.huiben.service.getAdConfigService()
    /**
     * JvmName renames the getter to adConfigService(), so it does not clash with the static
     * getAdConfigService() above.
     */
    @get:JvmName("adConfigService")
    val adConfigService: AdConfigService?
        get() = com.jaltetro.huiben.service.getAdConfigService()
}
