package com.jaltetro.huiben.constant

import event.SceneEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The settings switches that the home tabs follow: personalised recommendation on/off
 * ([personalityFlow]) and "look video" on/off ([lookVideoFlow]). The settings page emits, the home
 * view delegates collect.
 */
object TabDataSource {
    private val personality = MutableSharedFlow<SceneEvent>(extraBufferCapacity = 1)
    private val lookVideo = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    @JvmStatic
    fun personalityFlow(): MutableSharedFlow<SceneEvent> = personality

    @JvmStatic
    fun lookVideoFlow(): MutableSharedFlow<Boolean> = lookVideo

    @JvmStatic
    fun getLookVideoFlow(): MutableSharedFlow<Boolean> = lookVideo
}
