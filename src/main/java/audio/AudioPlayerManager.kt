/*
 * Creates a background-music player backed by a MediaPlayer and tracks its state in a few fields.
 * play prepares the track asynchronously, and the prepared flag decides whether seekTo,
 * getPosition and stop touch the MediaPlayer. A seek requested before preparation is kept in
 * pendingSeek and applied once the track is prepared. stop only pauses, so a later play of the
 * same url resumes the same player. dispose releases the player, and the next play builds a fresh
 * one.
 */
package audio

import android.media.MediaPlayer
import logging.Logger2

/**
 * Hands out the background-music [AudioPlayer] (android.media.MediaPlayer underneath); each call
 * of [instance] gives a new player.
 */
object AudioPlayerManager {
    @JvmStatic
    fun instance(): AudioPlayer = MediaAudioPlayer()

    private class MediaAudioPlayer : AudioPlayer {
        private var player: MediaPlayer? = null
        private var url: String? = null
        // Set only by the prepared callback and cleared on every new play or dispose; MediaPlayer
        // calls before that point would throw IllegalStateException.
        private var prepared = false
        // Zero means no seek is pending; for example, seekTo(5000) before preparation stores 5000,
        // and the prepared callback seeks there and resets it.
        private var pendingSeek = 0
        private var preparedListener: AudioPlayer.OnPreparedListener? = null
        private var completionListener: AudioPlayer.OnCompletionListener? = null
        private var errorListener: AudioPlayer.OnErrorListener? = null

        override fun setOnPreparedListener(listener: AudioPlayer.OnPreparedListener?) {
            preparedListener = listener
        }

        override fun setOnCompletionListener(listener: AudioPlayer.OnCompletionListener?) {
            completionListener = listener
        }

        override fun setOnErrorListener(listener: AudioPlayer.OnErrorListener?) {
            errorListener = listener
        }

        override fun play(url: String) {
            // the same track goes on where it was stopped
            val current = player
            if (url == this.url && current != null && prepared) {
                if (!current.isPlaying) current.start()
                return
            }
            // Releases the previous track before the new one replaces it, so only one MediaPlayer
            // is held at a time.
            player?.release()
            this.url = url
            prepared = false
            val mp = MediaPlayer()
            player = mp
            mp.setOnPreparedListener {
                prepared = true
                if (pendingSeek > 0) it.seekTo(pendingSeek)
                pendingSeek = 0
                it.start()
                preparedListener?.onPrepared(this)
            }
            mp.setOnCompletionListener { completionListener?.onCompletion() }
            // With no listener this returns false, and MediaPlayer then reports completion as
            // well.
            mp.setOnErrorListener { _, what, extra -> errorListener?.onError(url, null, what, extra) ?: false }
            try {
                mp.setDataSource(url)
                mp.prepareAsync()
            } catch (e: Exception) {
                Logger2.error(e, "play $url failed")
                errorListener?.onError(url, null, 0, 0)
            }
        }

        override fun seekTo(position: Int) {
            val mp = player
            if (mp != null && prepared) mp.seekTo(position) else pendingSeek = position
        }

        // Before preparation, or if the player throws IllegalStateException, this reports 0.
        override fun getPosition(): Int = try {
            if (prepared) player?.currentPosition ?: 0 else 0
        } catch (e: IllegalStateException) {
            0
        }

        override fun stop() {
            try {
                player?.takeIf { prepared && it.isPlaying }?.pause()
            } catch (e: IllegalStateException) {
                Logger2.warn(e)
            }
        }

        override fun dispose() {
            player?.release()
            player = null
            prepared = false
            url = null
        }
    }
}
