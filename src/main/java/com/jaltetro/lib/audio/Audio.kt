/*
 * Single entry point for the audio library. It holds one lazily created PlayerManager built from
 * the sound and media manager singletons, hands out fresh option builders and plays a click sound.
 */
package com.jaltetro.lib.audio

import com.jaltetro.lib.audio.control.IAudioPlayer
import com.jaltetro.lib.audio.control.PlayerManager
import com.jaltetro.lib.audio.media.MediaPlayOptions
import com.jaltetro.lib.audio.media.MediaPlayerManager
import com.jaltetro.lib.audio.sound.SoundPlayOptions
import com.jaltetro.lib.audio.sound.SoundPlayerManager
import logging.Logger2 as Logger

object Audio {
    private val mPlayerManager: PlayerManager by lazy {
        PlayerManager(SoundPlayerManager.instance, MediaPlayerManager.instance)
    }

    fun asMedia(): MediaPlayOptions.Builder {
        return MediaPlayOptions.Builder()
    }

    fun asSound(): SoundPlayOptions.Builder {
        return SoundPlayOptions.Builder()
    }

    fun getPlayerManager(): PlayerManager {
        return mPlayerManager
    }

    private fun getClickPlayer(): IAudioPlayer? {
        // -1 means no click sound was configured; that case is logged and yields null, so
        // playClick silently does nothing.
        return mPlayerManager.getClickAudioRawRes().takeIf {
            it != -1
        }?.let {
            // The fixed tag makes every click request the player stored under the same key.
            asSound()
                    .setPlayTag("player_manager_click_player_tag")
                    .obtainPlayer(it)
        } ?: run {
            Logger.log("you not set click audio raw")
            null
        }
    }

    fun playClick() {
        getClickPlayer()?.play()
    }
}
