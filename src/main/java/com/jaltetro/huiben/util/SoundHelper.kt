/*
 * Plays short effects from raw resources through one SoundPool, and url sounds through a single
 * MediaPlayer. play loads or reuses the sample and registers a Play under a new handle. The Play
 * starts at once if the sample is already loaded; otherwise it waits in waiting until onLoaded
 * starts it or stops it. start puts the sample on a pool stream and, when a duration is given,
 * schedules a finisher. Every stop path and the finisher remove the play from plays under lock and
 * then call end, which stops the stream and posts onFinish or onPlayInterrupted. All callbacks run
 * on the main looper.
 */
package com.jaltetro.huiben.util

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.blankj.utilcode.util.Utils

/**
 * 短音效播放（点击音、提示音、引导语音）。
 *
 * Raw resources are played through one SoundPool; a sound url through a MediaPlayer. Each play
 * returns a handle (the "soundId" the callers keep) that stop/stopSound/releaseSound take; -1 means
 * nothing was played. A resource is loaded into the pool once and stays there, so later plays of
 * it start at once.
 */
object SoundHelper {
    private const val TAG = "SoundHelper"

    /** Raw resource name of the common click effect. */
    private const val CLICK_SOUND = "base_effect_click"

    /**
     * The pool's stream cap. It is also how many plays without a duration are kept in plays.
     */
    private const val MAX_STREAMS = 8

    @JvmStatic
    @get:JvmName("instance")
    val instance: SoundHelper
        get() = this

    @JvmStatic
    fun getInstance(): SoundHelper = this

    /**
     * One play request. handle is the id given to callers; streamId stays 0 until the pool starts
     * it, and finisher is the pending timed end.
     */
    private class Play(
        val handle: Int,
        val onStart: ((Int) -> Unit)?,
        val onFinish: (() -> Unit)?,
        val onInterrupted: (() -> Unit)?,
    ) {
        var streamId = 0
        var soundTime = 0L
        var finisher: Runnable? = null
    }

    /**
     * Start, finish and interrupt callbacks, and the finish timers, run on the main looper
     * whatever thread called play.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Guards samples, loadedSamples, waiting, plays, nextHandle and lastHandle.
     */
    private val lock = Any()

    /** raw resource id -> SoundPool sample id */
    private val samples = HashMap<Int, Int>()

    /** sample ids whose loading has completed */
    private val loadedSamples = HashSet<Int>()

    /** sample id -> plays waiting for the sample to load */
    private val waiting = HashMap<Int, MutableList<Play>>()

    /** handle -> play that has not ended yet */
    private val plays = LinkedHashMap<Int, Play>()

    /**
     * Handles start at 1 and only grow, so -1 never names a real play; lastHandle stays -1 until
     * the first successful play.
     */
    private var nextHandle = 1
    private var lastHandle = -1
    private var urlPlayer: MediaPlayer? = null

    private val context: Context
        get() = Utils.getApp()

    /**
     * Built on first use, with the load listener set before any load is issued, so no completion
     * is missed.
     */
    private val soundPool: SoundPool by lazy {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(attributes).build().also {
            it.setOnLoadCompleteListener { _, sampleId, status -> onLoaded(sampleId, status) }
        }
    }

    /**
     * 播放raw音效
     * @param resId raw资源ID
     * @param soundTime 音效时长（毫秒）；大于0时，到时后回调onFinish
     * @param stopOthers 是否先停止正在播放的音效
     * @param onStart 开始播放时回调，参数为本次播放的soundId
     * @param onFinish 播放满soundTime后回调
     * @param onPlayInterrupted 播放被停止（未播放满soundTime）时回调
     * @return soundId，失败为-1
     */
    @JvmStatic
    @JvmOverloads
    fun play(
        resId: Int,
        soundTime: Long = 0L,
        stopOthers: Boolean = false,
        onStart: ((Int) -> Unit)? = null,
        onFinish: (() -> Unit)? = null,
        onPlayInterrupted: (() -> Unit)? = null,
    ): Int {
        // 0 is also what getIdentifier returns for a missing resource, so a missing click sound
        // ends here.
        if (resId == 0 || resId == -1) {
            Log.w(TAG, "play: no sound resource")
            return -1
        }
        // stopAll also stops the url player.
        if (stopOthers) stopAll()
        val sampleId = loadSample(resId)
        // A refused load spends no handle and returns -1.
        if (sampleId <= 0) return -1
        val play: Play
        val ready: Boolean
        synchronized(lock) {
            // For example, the first play gets handle 1 and nextHandle becomes 2.
            play = Play(nextHandle++, onStart, onFinish, onPlayInterrupted)
            play.soundTime = soundTime
            plays[play.handle] = play
            // Past MAX_STREAMS the pool stops its oldest stream for a new one, so an older play with
            // no duration has ended: it leaves the map, and no callback is owed for it.
            plays.values.filter { it.soundTime <= 0 }.dropLast(MAX_STREAMS)
                .forEach { plays.remove(it.handle); removeWaiting(it) }
            lastHandle = play.handle
            // Not yet loaded: the play is queued under its sample id, and onLoaded starts it
            // later.
            ready = sampleId in loadedSamples
            if (!ready) waiting.getOrPut(sampleId) { mutableListOf() }.add(play)
        }
        // Started outside the lock; start checks plays again, so a stop in between still cancels
        // it.
        if (ready) start(play, sampleId)
        return play.handle
    }

    @JvmStatic
    fun playSound(resId: Int): Int = play(resId)

    @JvmStatic
    fun playEffect(resId: Int): Int = play(resId)

    /** 通用点击音效 */
    @JvmStatic
    fun playClickSound(): Int {
        // Looked up by name on every call; a missing resource gives 0, which play turns into -1.
        val resId = context.resources.getIdentifier(CLICK_SOUND, "raw", context.packageName)
        return play(resId)
    }

    @JvmStatic
    fun playClick(): Int = playClickSound()

    @JvmStatic
    fun playButtonSound(): Int = playClickSound()

    /**
     * 预加载音效，返回的ID可直接交给[play]
     */
    @JvmStatic
    fun loadSound(resId: Int): Int {
        // Returns the resource id rather than the sample id, because play takes resource ids;
        // repeated calls reuse the cached sample.
        loadSample(resId)
        return resId
    }

    /**
     * raw资源的uri，交给按uri播放的播放器
     */
    @JvmStatic
    fun getRawPath(resId: Int): String = "android.resource://${context.packageName}/$resId"

    /**
     * 播放网络（或本地路径）音效；同一时间只播放一个
     */
    @JvmStatic
    fun playUrl(url: String?) {
        // Stopping first keeps at most one url sound playing.
        if (url.isNullOrEmpty()) return
        stopUrl()
        val player = MediaPlayer()
        urlPlayer = player
        try {
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            player.setDataSource(url)
            // Playback starts once the async prepare completes. The listeners compare against
            // urlPlayer, so an old player that has been replaced cannot tear down the newer one.
            player.setOnPreparedListener { it.start() }
            player.setOnCompletionListener { if (urlPlayer === it) stopUrl() }
            player.setOnErrorListener { mp, what, extra ->
                Log.w(TAG, "playUrl error $what/$extra: $url")
                if (urlPlayer === mp) stopUrl()
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            player.prepareAsync()
        } catch (e: Exception) {
            Log.w(TAG, "playUrl failed: $url", e)
            // setDataSource and the setup calls can throw, for example for an unreadable path; the
            // half-built player is released.
            stopUrl()
        }
    }

    /**
     * 停止一个音效；soundId为null时停止全部
     */
    @JvmStatic
    @JvmOverloads
    fun stop(soundId: Int? = null) {
        if (soundId == null) {
            stopAll()
            return
        }
        // Removal under the lock means a play is ended at most once, whether the stop or the
        // finisher gets there first.
        val play = synchronized(lock) {
            plays.remove(soundId)?.also { removeWaiting(it) }
        } ?: return
        end(play, interrupted = true)
    }

    @JvmStatic
    fun stopSound(soundId: Int) = stop(soundId)

    @JvmStatic
    fun releaseSound(soundId: Int) = stop(soundId)

    /** 停止最近一次播放的音效 */
    @JvmStatic
    fun stopLastSoundData() {
        // lastHandle is not reset after a stop, so a second call finds nothing in plays and does
        // nothing.
        val handle = synchronized(lock) { lastHandle }
        if (handle != -1) stop(handle)
    }

    @JvmStatic
    fun stopAll() {
        // Snapshot and clear under the lock; the streams are stopped and the callbacks posted
        // outside it.
        val all = synchronized(lock) {
            val list = plays.values.toList()
            plays.clear()
            waiting.clear()
            list
        }
        all.forEach { end(it, interrupted = true) }
        stopUrl()
    }

    private fun stopUrl() {
        // Cleared before stop and release, so the old player's listeners no longer match
        // urlPlayer.
        val player = urlPlayer ?: return
        urlPlayer = null
        try {
            player.stop()
        } catch (e: IllegalStateException) {
            // not prepared yet
        }
        player.release()
    }

    private fun loadSample(resId: Int): Int {
        // A cached sample id is returned even while its load is still in progress.
        synchronized(lock) { samples[resId]?.let { return it } }
        val sampleId = try {
            soundPool.load(context, resId, 1)
        } catch (e: Exception) {
            Log.w(TAG, "load failed: $resId", e)
            0
        }
        // Only positive ids are cached; 0 means the pool refused the load.
        if (sampleId > 0) synchronized(lock) { samples[resId] = sampleId }
        return sampleId
    }

    private fun onLoaded(sampleId: Int, status: Int) {
        val ready = synchronized(lock) {
            // Status 0 is success. On failure the resource mapping is dropped so the next play
            // loads again, and each waiting play is stopped, which posts its onPlayInterrupted.
            if (status == 0) loadedSamples.add(sampleId) else samples.values.remove(sampleId)
            waiting.remove(sampleId) ?: mutableListOf()
        }
        ready.forEach {
            if (status == 0) start(it, sampleId) else stop(it.handle)
        }
    }

    private fun start(play: Play, sampleId: Int) {
        // The pool returns stream 0 on failure; the play stays registered, and end then skips
        // soundPool.stop.
        val streamId = soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
        synchronized(lock) {
            // The play was stopped while loading or starting: the fresh stream is stopped and no
            // onStart is sent.
            if (!plays.containsKey(play.handle)) {
                if (streamId != 0) soundPool.stop(streamId)
                return
            }
            play.streamId = streamId
        }
        // onStart receives the handle, not the pool stream id.
        play.onStart?.let { cb -> mainHandler.post { cb(play.handle) } }
        // For example, soundTime 1500 posts onFinish 1.5 s later unless the play is stopped first.
        // Without a duration the play stays in plays until a stop or the MAX_STREAMS trim.
        if (play.soundTime > 0) {
            val finisher = Runnable {
                val ended = synchronized(lock) { plays.remove(play.handle) }
                if (ended != null) end(ended, interrupted = false)
            }
            play.finisher = finisher
            mainHandler.postDelayed(finisher, play.soundTime)
        }
    }

    private fun removeWaiting(play: Play) {
        // Callers hold lock.
        waiting.values.forEach { it.remove(play) }
    }

    private fun end(play: Play, interrupted: Boolean) {
        // Cancelling the timer stops a finish from arriving after an interruption.
        play.finisher?.let { mainHandler.removeCallbacks(it) }
        if (play.streamId != 0) soundPool.stop(play.streamId)
        val callback = if (interrupted) play.onInterrupted else play.onFinish
        callback?.let { cb -> mainHandler.post { cb() } }
    }
}
