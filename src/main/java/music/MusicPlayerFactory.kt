/*
 * Hands out a new MusicPlayer on each create call, each one wrapping at most one
 * android.media.MediaPlayer at a time. play throws away any earlier MediaPlayer, builds a new one
 * and prepares it in the background. Callers then wait for onPrepare before calling start; calling
 * start before that raises an IllegalStateException, which is only logged. The MediaPlayer
 * callbacks read the listener fields at the moment they fire, so a listener set after play still
 * hears them. After dispose, start, stop, isPlaying and position do nothing harmful.
 */
package music

import android.media.MediaPlayer
import logging.Logger2

/**
 * Makes [MusicPlayer]s, each on its own android.media.MediaPlayer.
 */
object MusicPlayerFactory {
    @JvmStatic
    fun create(): MusicPlayer = MediaMusicPlayer()

    private class MediaMusicPlayer : MusicPlayer {
        private var player: MediaPlayer? = null
        private var url: String? = null
        private var errorListener: MusicPlayer.OnErrorListener? = null
        private var completionListener: MusicPlayer.OnCompletionListener? = null
        private var prepareListener: MusicPlayer.OnPrepareListener? = null

        override val position: Int
            get() = try {
                // Gives 0 before the first play, after dispose, or when the player's state refuses
                // the query.
                player?.currentPosition ?: 0
            } catch (e: IllegalStateException) {
                0
            }

        override fun setOnErrorListener(listener: MusicPlayer.OnErrorListener?) {
            errorListener = listener
        }

        override fun setOnCompletionListener(listener: MusicPlayer.OnCompletionListener?) {
            completionListener = listener
        }

        override fun setOnPrepareListener(listener: MusicPlayer.OnPrepareListener?) {
            prepareListener = listener
        }

        override fun play(url: String) {
            release()
            this.url = url
            val mp = MediaPlayer()
            player = mp
            mp.setOnPreparedListener { prepareListener?.onPrepare() }
            mp.setOnCompletionListener { completionListener?.onCompletion(this) }
            // With no error listener this returns false, and MediaPlayer then goes on to call its
            // completion listener.
            mp.setOnErrorListener { _, what, extra -> errorListener?.onErr(url, null, what, extra) ?: false }
            try {
                mp.setDataSource(url)
                mp.prepareAsync()
            } catch (e: Exception) {
                Logger2.error(e, "play $url failed")
                // A failing setDataSource or prepareAsync is reported at once with what and extra
                // both 0. The MediaPlayer stays held until the next play or dispose.
                errorListener?.onErr(url, null, 0, 0)
            }
        }

        override fun start(position: Int) {
            val mp = player ?: return
            try {
                // Positions of 0 or less skip the seek. For example, start(1500) first seeks to
                // 1.5 s.
                if (position > 0) mp.seekTo(position)
                mp.start()
            } catch (e: IllegalStateException) {
                Logger2.error(e, "start $url failed")
            }
        }

        override fun stop() {
            try {
                // Only a playing player is stopped. A stopped MediaPlayer must be prepared again,
                // so a later start only logs.
                player?.takeIf { it.isPlaying }?.stop()
            } catch (e: IllegalStateException) {
                Logger2.warn(e)
            }
        }

        override fun isPlaying(): Boolean = try {
            player?.isPlaying == true
        } catch (e: IllegalStateException) {
            false
        }

        override fun dispose() = release()

        private fun release() {
            player?.release()
            player = null
        }
    }
}
