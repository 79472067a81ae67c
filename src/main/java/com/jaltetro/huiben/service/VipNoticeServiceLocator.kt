package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

/**
 * 获取VIP信息通知服务
 * @return VipNoticeService实例，如果没有注册则返回null
 */
fun getVipNoticeService(): VipNoticeService? {
    // The lookup runs on every call and is not cached here.
    return JServiceManager.getInstance().getService(VipNoticeService::class.java)
}

/**
 * The lookup above under the names its callers use (`VipNoticeServiceLocator.getVipNoticeService()` ...).
 */
object VipNoticeServiceLocator {
    @JvmStatic
    fun getVipNoticeService(): VipNoticeService? = com.jaltetro.huiben.service.getVipNoticeService()
}
