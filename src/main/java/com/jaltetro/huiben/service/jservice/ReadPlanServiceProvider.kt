/*
 * Nullable lookup of the ReadPlanService under two static names.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getReadPlanService(): ReadPlanService? {
    // Returns getService's result as is; callers must handle null, e.g. with
    // ReadPlanServiceProvider.get()?.clearReadPlanCache().
    return JServiceManager.instance.getService(ReadPlanService::class.java)
}

/**
 * The lookup above under the names its callers use (`ReadPlanServiceProvider.getService()` ...).
 */
object ReadPlanServiceProvider {
    @JvmStatic
    fun getService(): ReadPlanService? = com.jaltetro.huiben.service.jservice.getReadPlanService()
    @JvmStatic
    fun get(): ReadPlanService? = com.jaltetro.huiben.service.jservice.getReadPlanService()
}
