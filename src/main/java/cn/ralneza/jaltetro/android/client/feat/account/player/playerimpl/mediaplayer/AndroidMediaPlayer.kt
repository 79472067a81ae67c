/*
 * Adapts the platform MediaPlayer to IPlayer. Control calls go straight to it, and its separate
 * listeners are all routed to one IPlayerEventListener, with this adapter given as the source. The
 * player comes from mediaCreate, or, when there is none or it returns null, a new MediaPlayer
 * tagged as music.
 */
package cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl.mediaplayer

import android.app.Application
import android.media.AudioAttributes
import android.media.MediaPlayer

import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayer
import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayerEventListener

import java.io.FileDescriptor

/**
 * IPlayer on the platform MediaPlayer. With [mediaCreate] the player comes from it, otherwise a
 * new MediaPlayer is made.
 */
class AndroidMediaPlayer(
    private val app: Application,
    mediaCreate: IMediaCreate? = null
) : IPlayer {

    /**
     * A factory such as MediaPlayer.create may hand back a player that is already prepared. A
     * PlayerStateWrapper around it then needs STATE_PREPARED as its start state.
     */
    private val mediaPlayer: MediaPlayer = mediaCreate?.create() ?: MediaPlayer().apply {
        setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        )
    }

    override fun setDataSource(fd: FileDescriptor) {
        mediaPlayer.setDataSource(fd)
    }

    override fun setPlayerEventListener(listener: IPlayerEventListener?) {
        val self = this
        mediaPlayer.setOnBufferingUpdateListener { _, percent -> listener?.onBufferingUpdate(self, percent) }
        mediaPlayer.setOnCompletionListener { listener?.onCompletion(self) }
        // MediaPlayer gives no message text, so null is passed on. With no listener set, false
        // goes back to MediaPlayer.
        mediaPlayer.setOnErrorListener { _, what, extra -> listener?.onError(self, what, extra, null) ?: false }
        mediaPlayer.setOnInfoListener { _, what, extra -> listener?.onInfo(self, what, extra) ?: false }
        mediaPlayer.setOnPreparedListener { listener?.onPrepared(self) }
        mediaPlayer.setOnSeekCompleteListener { listener?.onSeekComplete(self) }
        mediaPlayer.setOnVideoSizeChangedListener { _, w, h -> listener?.onVideoSizeChanged(self, w, h) }
    }

    override fun prepareAsync() = mediaPlayer.prepareAsync()

    override fun start() = mediaPlayer.start()

    override fun stop() = mediaPlayer.stop()

    override fun reset() {
        mediaPlayer.reset()
        mediaPlayer.release()
    }
}
