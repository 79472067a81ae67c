/*
 * Holds a sound-player manager and a media-player manager and forwards pause, resume, active-list
 * and tag lookups to both, with sound players handled before media players. It also stores a
 * click-sound raw resource id, which stays -1 until it is set, and an optional play intercept.
 * Other code in the module reads both through the internal getters.
 */
package com.jaltetro.lib.audio.control

import androidx.annotation.RawRes

import com.jaltetro.lib.audio.media.MediaPlayerManager
import com.jaltetro.lib.audio.sound.SoundPlayerManager

/**
 * 播放管理的操作类，单一职责，只做 播放器的存取、控制
 */
class PlayerManager(private val soundPlayerManager: SoundPlayerManager, private val mediaPlayerManager: MediaPlayerManager) {

    private var mPlayIntercept: IPlayIntercept? = null

    fun pauseAllAudio() {
        soundPlayerManager.pauseAllAudio()
        mediaPlayerManager.pauseAllAudio()
    }

    fun resumeAllAudio() {
        soundPlayerManager.resumeAllAudio()
        mediaPlayerManager.resumeAllAudio()
    }

    /**
     * The list is rebuilt on every read by joining the two managers' active lists, with sound
     * players first and media players after.
     */
    internal val activePlayerList: List<IAudioPlayer> get() = soundPlayerManager.getActiveList() + mediaPlayerManager.getActiveList()

    fun getPlayer(tag: String): IAudioPlayer? {
        // Sound players are searched first, so if both managers hold a player with the same tag,
        // the sound player is returned.
        return soundPlayerManager.findPlayerByTag(tag) ?: mediaPlayerManager.findPlayerByTag(tag)
    }

    /**
     * -1 marks that no click sound has been set.
     */
    private var mClickAudioRawResId: Int = -1

    fun setClickAudioRawRes(@RawRes clickAudioRawResId: Int) {
        mClickAudioRawResId = clickAudioRawResId
    }

    internal fun getClickAudioRawRes(): Int {
        return mClickAudioRawResId
    }

    fun setPlayIntercept(playIntercept: IPlayIntercept) {
        this.mPlayIntercept = playIntercept
    }

    internal fun getPlayIntercept(): IPlayIntercept? {
        return mPlayIntercept
    }

    companion object {
        const val CLICK_PLAYER_TAG = "player_manager_click_player_tag"
    }


}
