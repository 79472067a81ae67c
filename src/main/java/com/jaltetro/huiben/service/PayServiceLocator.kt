package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

/**
 * Finds the pay service ([PayService], a JService).
 */
object PayServiceLocator {
    @JvmStatic
    fun getPayService(): PayService? = JServiceManager.instance.getService(PayService::class.java)
}
