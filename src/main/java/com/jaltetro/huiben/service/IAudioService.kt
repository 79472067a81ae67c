package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Audio is addressed by the IDs from loadAudioIds. Pass those IDs, not raw resource numbers, to
 * the queue and playlist methods.
 */
interface IAudioService : IProvider {
    /**
     * 播放指定的音频 URL
     */
    fun playAudio(url: String)

    /**
     * 设置播放器播放速度
     *
     * @param speed 速度模式
     */
    fun setSpeed(speed: Int)

    /**
     * 将指定的音频资源 IDs 添加到播放队列中
     */
    fun addToQueue(ids: List<Int>)

    /**
     * 根据提供的原始资源加载对应的音频资源 IDs
     */
    fun loadAudioIds(vararg rawRes: Int): List<Int>

    /**
     * 启动或恢复播放器
     */
    fun resume()

    /**
     * 暂停当前正在播放的音频
     */
    fun pause()

    /**
     * 直接设置播放列表
     */
    fun setPlaylist(ids:  List<Int>)

    /**
     * 从队列中移除指定的音频项
     */
    fun removeFromQueue(ids: List<Int>)

    /**
     * 选择指定索引的曲目开始播放
     *
     */
    fun selectTrack(index: Int)

    /**
     * Kept separate from selectTrack, whose docs say playback starts there. This method promises
     * no playback.
     */
    fun setCurrentIndex(index: Int)
}
