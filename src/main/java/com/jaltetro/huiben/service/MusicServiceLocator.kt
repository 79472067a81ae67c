package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

/**
 * 获取音频资源相关服务接口
 */
fun getMusicService(): MusicService? {
    // Returns null when no MusicService is registered with JServiceManager. The lookup runs on
    // every call.
    return JServiceManager.getInstance().getService(MusicService::class.java)
}

/**
 * The lookup above under the names its callers use (`MusicServiceLocator.getMusicService()` ...).
 */
object MusicServiceLocator {
    @JvmStatic
    fun getMusicService(): MusicService? = com.jaltetro.huiben.service.getMusicService()
    @get:JvmName("musicService")
    val musicService: MusicService?
        get() = com.jaltetro.huiben.service.getMusicService()
}
