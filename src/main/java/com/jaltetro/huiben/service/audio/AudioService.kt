package com.jaltetro.huiben.service.audio

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import com.jaltetro.huiben.service.IAudioService

/**
 * The app's short audio player (ARouter provider /service/audio): a queue of raw sound resources,
 * played one after another, or one audio URL, on a MediaPlayer.
 *
 * Audio ids are the raw resource ids. [setSpeed] takes the speed as a multiplier (1 = normal).
 */
class AudioService : IAudioService {

    private var context: Context? = null
    private var player: MediaPlayer? = null
    private val queue = ArrayList<Int>()
    private var index = 0
    private var speed = 1f

    override fun init(context: Context) {
        this.context = context.applicationContext
    }

    override fun playAudio(url: String) {
        release()
        val mp = MediaPlayer()
        player = mp
        mp.setDataSource(url)
        mp.setOnPreparedListener { applySpeed(it); it.start() }
        mp.prepareAsync()
    }

    override fun setSpeed(speed: Int) {
        if (speed <= 0) return
        this.speed = speed.toFloat()
        player?.let { applySpeed(it) }
    }

    override fun addToQueue(ids: List<Int>) {
        queue.addAll(ids)
    }

    override fun loadAudioIds(vararg rawRes: Int): List<Int> = rawRes.toList()

    override fun resume() {
        val mp = player
        if (mp == null) playCurrent() else if (!mp.isPlaying) mp.start()
    }

    override fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    /** Replaces the queue with [ids] and plays it from the start. */
    override fun setPlaylist(ids: List<Int>) {
        queue.clear()
        queue.addAll(ids)
        index = 0
        playCurrent()
    }

    override fun removeFromQueue(ids: List<Int>) {
        queue.removeAll(ids.toSet())
        if (index > queue.size) index = queue.size
    }

    /** Plays the queue entry at [index]. */
    override fun selectTrack(index: Int) {
        setCurrentIndex(index)
        playCurrent()
    }

    override fun setCurrentIndex(index: Int) {
        if (index in queue.indices) this.index = index
    }

    private fun playCurrent() {
        release()
        val ctx = context ?: return
        val resId = queue.getOrNull(index) ?: return
        val mp = MediaPlayer.create(ctx, resId) ?: return
        player = mp
        mp.setOnCompletionListener {
            index++
            if (index < queue.size) playCurrent() else release()
        }
        applySpeed(mp)
        mp.start()
    }

    private fun applySpeed(mp: MediaPlayer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mp.playbackParams = mp.playbackParams.setSpeed(speed)
        }
    }

    private fun release() {
        player?.release()
        player = null
    }
}
