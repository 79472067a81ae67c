package com.jaltetro.lib.audio.control

import android.os.Bundle

/**
 * Common controls for sound and media players. getTag doubles as the manager's cache key.
 */
interface IAudioPlayer {
    /**
     * 获取 播放器 类型 （AudioType）
     */
    @AudioType
    fun getType(): Int

    /**
     * 获取 播放器 标签
     */
    fun getTag(): String

    /**
     * 获取 播放器 携带数据
     */
    fun getExtraData(): Bundle?

    /**
     * 播放
     */
    fun play()

    /**
     * 暂停
     */
    fun pause()

    /**
     * 恢复
     */
    fun resume()

    /**
     * 停止播放
     */
    fun stop()
}
