/*
 * Holds MediaPlayer instances through AbsAudioPlayerManager, lists them, and creates new players
 * that point back to this manager.
 */
package com.jaltetro.lib.audio.media

import com.jaltetro.lib.audio.control.AbsAudioPlayerManager

class MediaPlayerManager : AbsAudioPlayerManager<MediaPlayer, MediaPlayOptions>() {

    companion object {
        /**
         * The lazy block locks on the class object, so one shared manager is created.
         */
        val instance: MediaPlayerManager by lazy(MediaPlayerManager::class) {
            MediaPlayerManager()
        }
    }

    fun getActiveList(): List<MediaPlayer> {
        return mPlayerList.map {
            it.value
        }
    }

    override fun obtainAutoAudioPlayer(audioPlayOptions: MediaPlayOptions): MediaPlayer {
        return MediaPlayer(audioPlayOptions, this)
    }


}
