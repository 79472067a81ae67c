package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

/**
 * The app's one reading-time limit timer ([RestTimer], a JService), under the names its callers use.
 */
object ReadTimeStateHolder {

    @JvmStatic
    fun get(): RestTimer? = JServiceManager.instance.getService(RestTimer::class.java)

    @JvmStatic
    fun getRestTimer(): RestTimer? = get()

    @get:JvmName("restTimer")
    val restTimer: RestTimer?
        get() = get()

    @JvmStatic
    fun current(): RestTimer? = get()

    @JvmStatic
    fun currentTimer(): RestTimer? = get()
}
