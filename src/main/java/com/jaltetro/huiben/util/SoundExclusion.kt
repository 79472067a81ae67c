package com.jaltetro.huiben.util

import android.media.MediaPlayer
import com.blankj.utilcode.util.Utils

/**
 * Plays one raw sound at a time: a new sound stops the one still playing.
 */
class SoundExclusion {

    private var player: MediaPlayer? = null

    val isPlaying: Boolean
        get() = runCatching { player?.isPlaying == true }.getOrDefault(false)

    fun playSound(soundId: Int) {
        destroy()
        player = MediaPlayer.create(Utils.getApp(), soundId)?.apply {
            setOnCompletionListener { destroy() }
            start()
        }
    }

    fun destroy() {
        player?.let {
            runCatching { it.stop() }
            it.release()
        }
        player = null
    }
}
