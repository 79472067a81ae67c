/*
 * Callbacks for media playback events. Every method has an empty default body, so implementers
 * override only the events they need.
 */
package com.jaltetro.lib.audio.media

import com.jaltetro.lib.audio.control.IAudioPlayer

interface IMediaPlayerEventListener {

    /**
     * Receives the current list of active players before playback starts.
     */
    fun onBeforePlay(activePlayList: List<IAudioPlayer>) {

    }

    fun onStop() {

    }

    fun onPlayErr(message: String?) {

    }

    /**
     * 播放状态改变回调
     */
    fun onIsPlayingChanged(isPlaying: Boolean) {

    }

    fun onPlayComplete() {

    }
}
