/*
 * Accepts story audio listeners and reports how many are attached.
 */
package com.jaltetro.huiben.story.audio

/**
 * 音频媒体中心
 */
interface AudioAttachable {

    fun getAttachCount(): Int

    /**
     * 设置 音频监听
     */
    fun attach(listener: StoryAudioListener)

}
