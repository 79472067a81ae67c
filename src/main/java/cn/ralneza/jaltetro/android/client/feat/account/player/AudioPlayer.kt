/*
 * Plays one audio clip at a time, either from a file descriptor or from an app resource id,
 * through a single shared IPlayer held by this object. Each play call first tears down any
 * previous player, then wraps an AndroidMediaPlayer in PlayerStateWrapper and attaches a listener.
 * That listener releases the player on completion or on error. File sources start only once
 * asynchronous preparation reaches onPrepared, while resource sources are started immediately.
 */
package cn.ralneza.jaltetro.android.client.feat.account.player

import android.app.Application
import android.media.MediaPlayer
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayer
import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayerEventListener
import cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl.PlayerStateWrapper
import cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl.mediaplayer.AndroidMediaPlayer
import cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl.mediaplayer.IMediaCreate
import java.io.FileDescriptor

internal object AudioPlayer {

    /**
     * Null whenever nothing is playing; it is replaced on each play call and cleared by
     * releasePlayer.
     */
    private var player: IPlayer? = null
    /**
     * Stops and resets the player before dropping the reference; with no player it does nothing.
     */
    private fun releasePlayer() {
        player?.stop()
        player?.reset()
        player = null
    }

    /**
     * 播放音频：传入文件时播放该文件，否则播放资源audioId
     */
    fun play(app: Application,audioId: Int, audioFile: FileDescriptor?) {
        // 如果上一次的mediaPlayer没有释放，则先释放
        releasePlayer()
        if(audioFile != null) {
            player = PlayerStateWrapper(AndroidMediaPlayer(app)).also {
                it.setDataSource(audioFile)
            }
        } else {
            val iMediaCreate = IMediaCreate {
                MediaPlayer.create(app, audioId)
            }
            // A factory is supplied so that the underlying player is built by MediaPlayer.create
            // from the resource id.
            player = PlayerStateWrapper(AndroidMediaPlayer(app, iMediaCreate), 16)
        }

        player?.setPlayerEventListener(object : IPlayerEventListener {
            override fun onBufferingUpdate(mp: IPlayer?, percent: Int) {

            }

            override fun onCompletion(mp: IPlayer?) {
                releasePlayer()
            }

            override fun onError(mp: IPlayer?, what: Int, extra: Int, message: String?): Boolean {
                releasePlayer()
                AccountLogger.e("音频播放", "onError: $what $extra $message")
                return true
            }

            override fun onInfo(mp: IPlayer?, what: Int, extra: Int): Boolean {
                return true
            }

            override fun onPrepared(mp: IPlayer?) {
                // Uses the field rather than mp, so it starts whichever player is current when
                // preparation finishes.
                player?.start()
            }

            override fun onSeekComplete(mp: IPlayer?) {

            }

            override fun onVideoSizeChanged(
                mp: IPlayer?,
                width: Int,
                height: Int
            ) {

            }
        })
        // 文件来源需异步准备，准备完成后开始播放；资源来源直接播放
        if(audioFile != null) {
            player?.prepareAsync()
        } else {
            player?.start()
        }
    }

    /**
     * 停止播放
     */
    fun stopPlayer() {
        releasePlayer()
    }
}
