package com.jaltetro.huiben.service

import com.alibaba.android.arouter.launcher.ARouter

/**
 * The story playback controller: the ARouter provider /story/StoryControllerServiceImpl
 * ([IStoryControllerService]).
 */
object StoryControllerProvider {

    @JvmStatic
    fun get(): IStoryControllerService? = ARouter.getInstance().navigation(IStoryControllerService::class.java)

    @JvmStatic
    fun getService(): IStoryControllerService? = get()

    @JvmStatic
    fun getInstance(): IStoryControllerService? = get()

    @JvmStatic
    fun getController(): IStoryControllerService? = get()

    @JvmStatic
    fun getStoryController(): IStoryControllerService? = get()
}
