/*
 * Keeps one shared ExoPlayer instance for the whole process and plays one story audio at a time.
 * play creates the player if needed through initPlayer, loads the item's URI and starts playback.
 * pause records a position that resume later seeks back to, but only when the player is in
 * STATE_READY. setProgressChannel should run once the track's duration is known, because it sizes
 * a once-per-second loop that posts the current position on the main thread. After release, the
 * position, duration and playing queries return zero or false until play runs again.
 */
package com.jaltetro.huiben.story.audio

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import com.jaltetro.huiben.entity.StoryAudioBean
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object AudioPlayer {
    private var player: SimpleExoPlayer? = null
    /**
     * Set by pause and reset to 0 by play; resume seeks here.
     */
    private var pausedPosition: Long = 0

    private var currentAudio: StoryAudioBean? = null
    /**
     * A cancelled MainScope cannot start new work, so setProgressChannel replaces this scope each
     * time.
     */
    private var progressScope = MainScope()

    /**
     * True whenever no player exists; each check that finds no player also logs it.
     */
    private val isPlayerReleased: Boolean
        get() {
            if (player == null) {
                Logger2.i("播放器已释放")
                return true
            }
            return false
        }

    @Synchronized
    fun initPlayer(context: Context) {
        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
        }
    }

    fun getCurrentAudioBean(): StoryAudioBean? = currentAudio

    fun getCurrentPosition(): Long {
        if (isPlayerReleased) return 0
        return player?.currentPosition ?: 0
    }

    fun getDuration(): Long {
        if (isPlayerReleased) return 0
        return player?.duration ?: 0
    }

    fun getPlaybackState(): Int = player?.playbackState ?: Player.STATE_IDLE
    fun getPlayerInstance(): SimpleExoPlayer? = player
    /**
     * Loading counts as playing, so a track that is still buffering reports true before any sound
     * starts.
     */
    fun isPlaying(): Boolean = if (isPlayerReleased) false else player!!.isPlaying || player!!.isLoading
    fun hasNoAudio(): Boolean = currentAudio == null

    fun pause() {
        if (isPlayerReleased) return
        player?.let {
            it.pause()
            pausedPosition = it.currentPosition
            Logger2.d("暂停播放，position = $pausedPosition")
        }
    }

    @Synchronized
    fun play(
        context: Context,
        curAudioBean: StoryAudioBean,
        listener: Player.Listener
    ) {
        // A blank URI leaves currentAudio and the player unchanged.
        if (curAudioBean.audioUri.isBlank()) {
            Logger2.w("uri 为空")
            return
        }
        currentAudio = curAudioBean
        // Builds a player only on the first call or after release; otherwise the existing player
        // is reused and its media item is replaced.
        initPlayer(context)
        player?.let {
            Logger2.d("开始播放，uri = ${curAudioBean.audioUri}")
            // Reset so a later resume does not seek to a position from the previous track.
            pausedPosition = 0
            val mediaItem: MediaItem = MediaItem.fromUri(curAudioBean.audioUri)
            it.setMediaItem(mediaItem)
            it.prepare()
            it.play()
            it.addListener(listener)
        }
    }

    fun release() {
        player?.release()
        player = null
        progressScope.cancel()
        currentAudio = null
    }

    fun resume() {
        if (isPlayerReleased) return
        val state = getPlaybackState()
        // In any other state, such as STATE_BUFFERING or STATE_ENDED, resume only logs.
        if (state == Player.STATE_READY) {
            player?.let {
                Logger2.d("恢复播放，position = $pausedPosition")
                it.seekTo(pausedPosition)
                it.play()
            }
        } else {
            Logger2.i("恢复播放失败，state = $state")
        }
    }

    fun setProgressChannel(
        callback: (Long) -> Unit
    ) {
        Logger2.d("设置进度回调")
        if (isPlayerReleased) return
        // Cancels any earlier loop so that only one progress callback is running.
        progressScope.cancel()
        progressScope = MainScope()
        // total duration in whole seconds, rounded up
        val totalSecond = if (player!!.duration % 1000 > 0) {
            (player!!.duration / 1000) + 1
        } else {
            (player!!.duration / 1000)
        }
        // The loop runs totalSecond times; for example, a 65400 ms duration gives 65 + 1 = 66
        // callbacks, one second apart, each reading currentPosition on Main.
        progressScope.launch(
            context = Dispatchers.IO,
            block = {
                for (second in 1..totalSecond) {
                    if (player == null) progressScope.cancel()
                    withContext(Dispatchers.Main) {
                        callback(player!!.currentPosition)
                    }
                    delay(1000)
                }
            }
        )
    }

    fun stopTimer() {
        Logger2.d("停止定时器")
        // Stops the progress callbacks without affecting playback.
        progressScope.cancel()
    }
}
