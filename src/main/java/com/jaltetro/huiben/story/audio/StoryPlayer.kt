/*
 * Player contract adding release; both release flags default to true.
 */
package com.jaltetro.huiben.story.audio

interface StoryPlayer : AudioControlOps {

    /**
     * 释放播放器
     */
    fun release(isResumeBgm: Boolean = true, isCancelTimer: Boolean = true)

}
