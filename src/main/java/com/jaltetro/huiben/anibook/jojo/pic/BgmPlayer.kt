/*
 * Plays the bgm string through the player from AudioPlayerManager.instance(), registering itself
 * on construction as that player's prepared, completion and error listener. pause() saves the
 * current position, stops, and clears prepared. play() then seeks back to the saved position when
 * it is nonzero, and onCompletion() also seeks there. An empty bgm is only logged.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import audio.AudioPlayer
import audio.AudioPlayerManager
import logging.Logger2

class BgmPlayer(
    private val bgm: String
) : AudioPlayer.OnPreparedListener, AudioPlayer.OnCompletionListener, AudioPlayer.OnErrorListener {
    private val player = AudioPlayerManager.instance()
    /**
     * Becomes true in onPrepared and goes back to false on the next pause().
     */
    private var prepared = false
    private var playPosition: Int = 0

    init {
        player.setOnPreparedListener(this)
        player.setOnCompletionListener(this)
        player.setOnErrorListener(this)
    }

    override fun onPrepared(music: AudioPlayer) {
        prepared = true
    }

    /**
     * 播放完毕
     */
    override fun onCompletion() {
        player.seekTo(playPosition)
    }

    override fun onError(url: String?, resourceId: Int?, what: Int, extra: Int): Boolean {
        return false
    }

    fun release() {
        player.stop()
        player.dispose()
    }

    fun pause() {
        playPosition = player.getPosition()
        player.stop()
        prepared = false
    }

    fun play() {
        if (bgm.isEmpty()) {
            Logger2.i("背景音频为空")
            return
        }
        player.play(bgm)
        if (playPosition != 0 && !prepared) {
            player.seekTo(playPosition)
        }
        player.play(bgm)
    }
}
