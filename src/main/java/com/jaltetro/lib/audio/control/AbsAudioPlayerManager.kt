/*
 * Keeps a map of players keyed by tag and decides whether a request reuses a player or creates
 * one. obtainPlayer gives untagged options a generated tag and looks up a player under it. It
 * reuses that player when type and lifecycle owner match. Otherwise it stops the old player,
 * stores the new one and binds it to the owner's lifecycle.
 */
package com.jaltetro.lib.audio.control

import android.text.TextUtils
import com.jaltetro.lib.audio.Audio

abstract class AbsAudioPlayerManager<T : IAudioPlayer, AudioPlayOptions : IPlayOptions> : IAudioPlayerManager<T, AudioPlayOptions> {

    protected val mPlayerList = mutableMapOf<String, T>()

    /**
     * 获取播放器tag
     */
    private fun obtainMapKey(tag: String?): String {
        // A null or empty tag becomes the current time in milliseconds as a string, giving an
        // untagged request a fresh key.
        return tag
                ?.takeIf {
                    it.isNotEmpty()
                }
                ?: {
                    System.currentTimeMillis().toString()
                }()
    }

    /**
     * 根据tag查找播放器
     */
    fun findPlayerByTag(tag: String?): IAudioPlayer? {
        return tag
                ?.let {
                    mPlayerList[it]
                }
    }

    override fun obtainPlayer(audioPlayOptions: AudioPlayOptions): T {
        val player = obtainAutoAudioPlayer(audioPlayOptions)
        // 设置播放器缓存tag
        val key = obtainMapKey(audioPlayOptions.getInternalTag())
        // 如果tag不一致，配置tag
        if (!TextUtils.equals(key, audioPlayOptions.getInternalTag())) {
            // Writes the generated key back so the player's getTag returns the key it is stored
            // under.
            audioPlayOptions.setInternalTag(key)
        }
        // 获取缓存播放器
        val cachePlayer = Audio.getPlayerManager().getPlayer(key)
        // 尝试复用缓存播放器：
        // - 播放器不为空
        // - 类型相同
        // - 类型为相同AbsAudioPlayer(谨慎判断)
        // - 生命周期相同
        if (cachePlayer != null && cachePlayer.getType() == audioPlayOptions.getInternalType() && cachePlayer is AbsAudioPlayer && cachePlayer.getAudioPlayOptions().getInternalLifecycleOwner() == audioPlayOptions.getInternalLifecycleOwner()) {
            cachePlayer.updateAudioPlayOptions(audioPlayOptions)
            return cachePlayer as T
        } else {
            // 复用失败，释放原播放器，创建新的播放器
            cachePlayer?.stop()
        }
        // 缓存播放器
        mPlayerList[key] = player as T
        // 管理播放器生命周期
        val autoManager = PlayerAutoManager(player, audioPlayOptions.getInternalLifecycleOwner())
        // 生命周期管理生效
        autoManager.hand()
        // 返回新播放器
        return player
    }

    /**
     * Must return an instance of T, because obtainPlayer casts the result unchecked before storing
     * it.
     */
    abstract fun obtainAutoAudioPlayer(audioPlayOptions: AudioPlayOptions): IAutoAudioPlayer

    override fun pauseAllAudio() {
        for (entry in mPlayerList.entries) {
            entry.value.pause()
        }
    }

    override fun releasePlayerByTag(tag: String) {
        // Only removes the entry; the player itself is not stopped here.
        mPlayerList.remove(tag)
    }

    override fun resumeAllAudio() {
        for (entry in mPlayerList.entries) {
            entry.value.resume()
        }
    }
}
