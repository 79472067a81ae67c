package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

/**
 * The story playback controller, the JService [StoryControllerService], under the names its
 * callers use.
 */
object StoryControllerProvider {

    @JvmStatic
    fun get(): StoryControllerService? = JServiceManager.instance.getService(StoryControllerService::class.java)

    @JvmStatic
    fun getService(): StoryControllerService? = get()

    @JvmStatic
    fun getInstance(): StoryControllerService? = get()

    @JvmStatic
    fun getController(): StoryControllerService? = get()

    @JvmStatic
    fun getStoryController(): StoryControllerService? = get()
}
