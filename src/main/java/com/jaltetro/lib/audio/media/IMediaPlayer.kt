/*
 * Extends the shared audio player contract with repeat mode, next and previous controls, duration
 * and position queries, a playing check, and event listener registration.
 */
package com.jaltetro.lib.audio.media

import com.jaltetro.lib.audio.control.IAudioPlayer

interface IMediaPlayer : IAudioPlayer {

    fun setRepeatMode(repeatMode: Int)

    fun next()

    fun previous()

    fun getDuration(): Long

    fun getCurrentPosition(): Long

    fun isPlaying(): Boolean

    fun addEventListener(eventListener: IMediaPlayerEventListener)

    fun removeEventListener(eventListener: IMediaPlayerEventListener)
}
