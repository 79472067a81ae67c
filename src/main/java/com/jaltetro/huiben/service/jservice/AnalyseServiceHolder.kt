package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * The story service (JService [AnalyseService]) under the names its callers use.
 */
object AnalyseServiceHolder {
    @JvmStatic
    fun getAnalyseService(): AnalyseService? = JServiceManager.instance.getService(AnalyseService::class.java)

    @JvmStatic
    fun get(): AnalyseService? = getAnalyseService()

    @JvmStatic
    fun getService(): AnalyseService? = getAnalyseService()
}
