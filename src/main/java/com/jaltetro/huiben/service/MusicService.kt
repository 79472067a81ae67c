/*
 * Declares audio playback. Sound effects are loaded from ids into returned ids, preloaded, played,
 * stopped and released. Background music starts from an id or URL, can loop, and is paused or
 * resumed.
 */
package com.jaltetro.huiben.service

import kotlin.Unit

interface MusicService {

    // ======================= 音频 API =======================

    fun loadSounds(vararg soundId: Int): List<Int>

    fun releaseSounds(soundIds: List<Int>)

    /**
     * 批量预加载资源
     */
    fun preloadSounds(soundIds: List<Int>)

    /**
     * 播放音效
     */
    fun playSound(soundId: Int)

    /**
     * 停止音效
     */
    fun stopAllSounds()

    // ======================= 背景音频 API =======================

    /**
     * 播放背景音
     */
    fun playMusic(musicId: Int, repeat: Boolean = true)

    fun stopMusic(musicId: Int)

    /**
     * 播放URL音频
     */
    fun playUrlMusic(url: String, callback: ((soundId: Int) -> Unit)? = null)

    fun pauseMusic()

    fun resumeMusic()

}
