package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

/**
 * 获取广告配置项接口服务
 */
fun getAdConfigService(): AdConfigService? {
    // Returns null when no AdConfigService is registered. The WeChat switch checks depend on this.
    return JServiceManager.getInstance().getService(AdConfigService::class.java)
}
