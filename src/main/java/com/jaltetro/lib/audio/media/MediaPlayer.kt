/*
 * Plays a list of raw resources or URIs through one ExoPlayer, driven by the options it holds, and
 * forwards the player's playing, list-ended and error events to its registered
 * IMediaPlayerEventListener objects. interiorPlay is the entry that loads the current options and
 * starts playback. pause and resume only act when the playing state needs to change. stop notifies
 * the listeners, drops them and releases the ExoPlayer, so the player cannot play again after
 * stop.
 */
package com.jaltetro.lib.audio.media

import android.app.Application
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.blankj.utilcode.util.Utils
import com.jaltetro.lib.audio.Audio
import com.jaltetro.lib.audio.control.AbsAudioPlayer
import com.jaltetro.lib.audio.control.AudioType
import com.jaltetro.lib.audio.control.IAudioPlayerManager
import com.jaltetro.lib.audio.control.IPlayOptions
import logging.Logger2

class MediaPlayer internal constructor(
    private var audioPlayOptions: MediaPlayOptions,
    private val audioPlayerManager: IAudioPlayerManager<*, *>
) : AbsAudioPlayer(), IMediaPlayer {
    private val context: Application
        get() {
            return Utils.getApp()
        }

    @Suppress("LeakingThis")
    private val mExoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(context).build()
    }
    private val mListeners = mutableListOf<IMediaPlayerEventListener>()
    /**
     * Kept as one object so interiorPlay can remove and re-add it without registering it twice.
     */
    private val mPlayerListener: Player.Listener = object : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            mListeners.forEach {
                it.onIsPlayingChanged(isPlaying)
            }
        }

        override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                // 当前list播放完毕
                mListeners.forEach {
                    it.onPlayComplete()
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Logger2.error(error)
            mListeners.forEach {
                it.onPlayErr(error.message)
            }
        }
    }

    /**
     * Raw resource IDs win over URIs: with two resource IDs and three URIs set, only two items are
     * built. With both empty, the result is an empty list.
     */
    private fun obtainMediaItems(): List<MediaItem> {
        val playRawResIds = audioPlayOptions.playRawResIds
        if (playRawResIds.isNotEmpty()) {
            return playRawResIds.map {
                MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(it))
            }
        }
        val playUris = audioPlayOptions.playUris
        return playUris.map {
            MediaItem.fromUri(it)
        }
    }

    override fun addEventListener(eventListener: IMediaPlayerEventListener) {
        // A duplicate registration is ignored, so each listener is called once per event.
        if (mListeners.contains(eventListener)) {
            return
        }
        mListeners.add(eventListener)
    }

    override fun getAudioPlayOptions(): IPlayOptions {
        return audioPlayOptions
    }

    override fun getAudioPlayerManager(): IAudioPlayerManager<*, *> {
        return audioPlayerManager
    }

    override fun getCurrentPosition(): Long {
        return mExoPlayer.currentPosition
    }

    override fun getDuration(): Long {
        return mExoPlayer.duration
    }

    @AudioType
    override fun getType(): Int {
        return 2
    }

    override fun interiorPlay() {
        mListeners.forEach {
            // Listeners see the globally active player list before anything is loaded or paused.
            it.onBeforePlay(Audio.getPlayerManager().activePlayerList)
        }
        if (mExoPlayer.isPlaying) {
            mExoPlayer.pause()
        }
        // Removing first means repeated interiorPlay calls still leave exactly one registration.
        mExoPlayer.removeListener(mPlayerListener)
        mExoPlayer.addListener(mPlayerListener)
        // This replaces any queued items, so options changed through updateAudioPlayOptions take
        // effect on the next play.
        mExoPlayer.setMediaItems(obtainMediaItems())
        mExoPlayer.prepare()
        mExoPlayer.play()
    }

    override fun isPlaying(): Boolean {
        return mExoPlayer.isPlaying
    }

    override fun next() {
        mExoPlayer.seekToNextMediaItem()
    }

    override fun pause() {
        super.pause()
        if (mExoPlayer.isPlaying) {
            mExoPlayer.pause()
        }
    }

    override fun previous() {
        mExoPlayer.seekToPreviousMediaItem()
    }

    override fun removeEventListener(eventListener: IMediaPlayerEventListener) {
        mListeners.remove(eventListener)
    }

    override fun resume() {
        super.resume()
        if (mExoPlayer.isPlaying.not()) {
            mExoPlayer.play()
        }
    }

    override fun setRepeatMode(repeatMode: Int) {
        mExoPlayer.repeatMode = repeatMode
    }

    override fun stop() {
        super.stop()
        // The listener is detached first, so state changes caused by the stop and release below
        // are not forwarded.
        mExoPlayer.removeListener(mPlayerListener)
        mListeners.forEach {
            it.onStop()
        }
        // Clearing means a later addEventListener is needed before events reach anyone again.
        mListeners.clear()
        mExoPlayer.stop()
        mExoPlayer.release()

    }

    override fun updateAudioPlayOptions(playOptions: IPlayOptions) {
        // Options of any other type are logged and ignored, and the previous options stay in use.
        if (playOptions !is MediaPlayOptions) {
            Logger2.info("playOptions type is err")
            return
        }
        audioPlayOptions = playOptions
    }

}
