/*
 * Looks up the registered AgeDivisionService through JServiceManager and exposes it under several
 * Java-static names, each returning the same nullable result.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getAgeDivisionService(): AgeDivisionService? {
    // Returns getService's result unchanged, so callers must handle null.
    return JServiceManager.instance.getService(AgeDivisionService::class.java)
}

/**
 * The lookup above under the names its callers use (`AgeDivisionServiceProvider.getService()` ...).
 */
object AgeDivisionServiceProvider {
    /**
     * Static for Java callers.
     */
    @JvmStatic
    fun getService(): AgeDivisionService? = com.jaltetro.huiben.service.jservice.getAgeDivisionService()
    @JvmStatic
    fun getAgeDivisionService(): AgeDivisionService? = com.jaltetro.huiben.service.jservice.getAgeDivisionService()
    @JvmStatic
    fun get(): AgeDivisionService? = com.jaltetro.huiben.service.jservice.getAgeDivisionService()
}
