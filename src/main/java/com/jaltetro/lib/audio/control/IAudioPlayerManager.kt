package com.jaltetro.lib.audio.control

/**
 * 播放器管理器
 */
interface IAudioPlayerManager<T : IAudioPlayer?, AudioPlayOptions : IPlayOptions> {
    /**
     * 获取播放器
     */
    fun obtainPlayer(audioPlayOptions: AudioPlayOptions): T

    /**
     * 暂停所有播放器
     */
    fun pauseAllAudio()

    /**
     * 恢复所有播放器
     */
    fun resumeAllAudio()

    /**
     * 根据tag释放播放器
     */
    fun releasePlayerByTag(tag: String)
}
