/*
 * Nullable lookup of the StoryPlayService, repeated under four static names with identical
 * results.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getStoryPlayService(): StoryPlayService? {
    // Null is returned unchanged, so callers chain with ?., as in
    // StoryPlayServiceProvider.get()?.finishStoryPlay().
    return JServiceManager.instance.getService(StoryPlayService::class.java)
}

/**
 * The lookup above under the names its callers use (`StoryPlayServiceProvider.storyPlayService()` ...).
 */
object StoryPlayServiceProvider {
    /**
     * Static so Java can call StoryPlayServiceProvider.storyPlayService() without INSTANCE.
     */
    @JvmStatic
    fun storyPlayService(): StoryPlayService? = com.jaltetro.huiben.service.jservice.getStoryPlayService()
    @JvmStatic
    fun getStoryPlayService(): StoryPlayService? = com.jaltetro.huiben.service.jservice.getStoryPlayService()
    @JvmStatic
    fun getService(): StoryPlayService? = com.jaltetro.huiben.service.jservice.getStoryPlayService()
    @JvmStatic
    fun get(): StoryPlayService? = com.jaltetro.huiben.service.jservice.getStoryPlayService()
}
