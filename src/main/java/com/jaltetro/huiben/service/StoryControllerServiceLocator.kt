package com.jaltetro.huiben.service

/**
 * Finds the story playback controller (see [StoryControllerProvider]).
 */
object StoryControllerServiceLocator {
    @JvmStatic
    fun locate(): StoryControllerService? = StoryControllerProvider.get()
}
