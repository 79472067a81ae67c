package com.jaltetro.huiben.story.audio

import android.os.Bundle
import com.google.android.exoplayer2.Player
import com.jaltetro.huiben.entity.IAudioBean

/**
 * The transport operations of the story audio player: [StoryAudioPlayer] offers them to the
 * screens and the player controller feature carries them out on its ExoPlayer. [extra] holds the
 * play conditions a data provider reads (such as "play_style").
 */
interface AudioControlOps {

    /** Plays the data provider's current audio. */
    fun play(extra: Bundle? = null) {}

    /** Plays [audioBean] of the data provider's list. */
    fun play(extra: Bundle? = null, audioBean: IAudioBean)

    /** Loads [audioBean] and plays it. */
    fun load(extra: Bundle? = null, audioBean: IAudioBean) = play(extra, audioBean)

    fun playNext(extra: Bundle? = null)

    fun playPrevious(extra: Bundle? = null)

    fun resume() {}

    fun resume(extra: Bundle?) = resume()

    /** Pauses playback. */
    fun stopPlayback() {}

    fun seekTo(position: Long) {}

    fun getCurrentPosition(): Long = 0L

    fun getDuration(): Long = 0L

    /** A Player.REPEAT_MODE_* value. */
    fun getPlayMode(): Int = Player.REPEAT_MODE_ALL

    fun setPlayMode(playMode: Int) {}

    /** A Player.STATE_* value. */
    fun getPlaybackState(): Int = Player.STATE_IDLE

    fun isPlayingOrReady(): Boolean = false
}
