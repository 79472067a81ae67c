/*
 * Plays story audio through a single ExoPlayer and offers play, skip, pause, resume, seek and
 * repeat-mode controls. Each play request gets an index from the provider that AudioDataFeature
 * supplies. playAudio then checks the network, fetches the bean, and in a main-scope coroutine
 * checks that it is playable and has a URI before it loads the media, starts the service and posts
 * an AudioEvent. The player listener chains tracks: when a track ends, it replays the current
 * index under REPEAT_MODE_ONE or calls playNext otherwise, and on an error it stops. attach must
 * run first because it stores the context and builds the player, and onStop releases both.
 */
package com.jaltetro.huiben.story.audio.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.Utils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.service.ReadTimeStateHolder
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.audio.AudioControlOps
import com.jaltetro.huiben.story.audio.AudioFloatManager
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.audio.StoryAudioService
import com.jaltetro.huiben.story.audio.provider.AudioProvider
import com.jaltetro.huiben.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import event.AudioEvent
import logging.Logger2
import java.util.concurrent.CopyOnWriteArrayList

class PlayerControllerFeature : AudioFeature, AudioControlOps {

    /**
     * Set by attach and cleared by onStop. While it is null, currentProvider returns null, so
     * every play entry point returns early.
     */
    private var featureContext: FeatureContext? = null
    /**
     * Built in initPlayer and set to null in onStop. The getters treat null as released and report
     * 0 or STATE_IDLE.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Holds the bean last passed to startPlayback. It is the old item in notifyBeanChanged and
     * decides whether player errors are reported.
     */
    private var currentBean: IAudioBean? = null
    /**
     * Only one play coroutine runs at a time. playAudio cancels an active job before it launches
     * the next, so the latest request wins.
     */
    private var playJob: Job? = null
    /**
     * Pushed into the provider on each play call and read when a track ends. The default repeats
     * the whole list.
     */
    private var playMode = Player.REPEAT_MODE_ALL
    /**
     * Listeners are kept here as well as on the player so that this class can send its own
     * item-change and playing-state callbacks.
     */
    private val listeners = mutableSetOf<PlayerListenerAdapter>()

    /**
     * Declared var because onStop cancels it, and playAudio swaps in a fresh MainScope before it
     * launches.
     */
    private var scope = MainScope()

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            Logger2.debug("onPlaybackStateChanged state=$playbackState")
            // In REPEAT_MODE_ONE the provider's current index is replayed. Without a provider the
            // index is -1, so playAudio finds no bean and reports failure.
            if (playbackState == Player.STATE_ENDED) {
                if (getPlayMode() == Player.REPEAT_MODE_ONE) {
                    val provider = currentProvider()
                    playAudio(null, provider?.getCurrentPlayIndex(null) ?: -1)
                } else {
                    playNext()
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()
            // An error with nothing loaded is only printed. Otherwise the user sees the network
            // message and playback pauses.
            if (!hasCurrentBean()) return
            ToastUtil.show(StoryStrings.networkError)
            stopPlayback()
        }
    }

    override fun attach(context: FeatureContext) {
        featureContext = context
        // Builds the player from the application context. initPlayer does nothing if a player
        // already exists.
        initPlayer(Utils.getApp())
    }

    override fun play(extra: Bundle?) {
        val provider = currentProvider() ?: return
        provider.setPlayMode(playMode)
        playAudio(extra, provider.getCurrentPlayIndex(extra))
    }

    override fun play(extra: Bundle?, audioBean: IAudioBean) {
        val provider = currentProvider() ?: return
        provider.setPlayMode(playMode)
        // indexOf yields -1 when the bean is absent, and the null playlist case also gives -1.
        // That index is passed on unchanged.
        playAudio(extra, provider.getPlayList(extra)?.indexOf(audioBean) ?: -1)
    }

    override fun playNext(extra: Bundle?) {
        Logger2.debug("playNext is call")
        val provider = currentProvider() ?: return
        provider.setPlayMode(playMode)
        // ACTION_NEXT is posted only when playAudio reports success. That report comes at once for
        // network or provider failures and from the coroutine otherwise.
        playAudio(extra, provider.getPlayMode(extra)) { success ->
            if (success) {
                EventBus.getDefault().post(AudioEvent("ACTION_NEXT", getCurrentBean()))
            }
        }
    }

    override fun playPrevious(extra: Bundle?) {
        Logger2.debug("playPre is call")
        val provider = currentProvider() ?: return
        provider.setPlayMode(playMode)
        playAudio(extra, provider.getPlayListSize(extra)) { success ->
            if (success) {
                EventBus.getDefault().post(AudioEvent("ACTION_PRE", getCurrentBean()))
            }
        }
    }

    /**
     * After this call, play requests return early until attach runs again.
     */
    override fun onStop() {
        listeners.clear()
        player?.release()
        scope.cancel()
        player = null
        currentBean = null
        featureContext = null
    }

    override fun resume() {
        // This is the same network gate as in playAudio. Without a NetworkFeature the check is
        // skipped.
        val networkFeature = featureContext?.getFeature(NetworkFeature::class.java)
        if (networkFeature != null && !networkFeature.isNetworkAvailable()) {
            ToastUtil.show(StoryStrings.networkError)
            stopPlayback()
            return
        }
        // resumePlayer already plays in the READY and ENDED states. The extra play call sets
        // playWhenReady in the other states as well, such as buffering.
        resumePlayer()
        player?.play()
        notifyPlaying()
        EventBus.getDefault().post(AudioEvent("ACTION_RESUME", getCurrentBean()))
    }

    /** Stops playback: pauses and drops the loaded media. */
    fun stop() {
        stopPlayback()
        // stopPlayback only pauses. player.stop also moves the player to STATE_IDLE.
        player?.stop()
    }

    override fun stopPlayback() {
        pausePlayer()
        notifyStopped()
        EventBus.getDefault().post(AudioEvent("ACTION_PAUSE", getCurrentBean()))
        // Every pause path, including the network and URI failures, resets the rest timer when one
        // exists.
        resetRestTimer()
    }

    fun addListener(listener: PlayerListenerAdapter) {
        // Listeners added before initPlayer get only this class's callbacks, because initPlayer
        // adds only playerListener to the new player.
        player?.addListener(listener)
        listeners.add(listener)
    }

    fun removeListener(listener: PlayerListenerAdapter) {
        player?.removeListener(listener)
        listeners.remove(listener)
    }

    fun releaseListeners() {
        // Iterates over a copy so that a listener can remove itself inside onPlaybackIdle.
        CopyOnWriteArrayList(listeners).forEach { it.onPlaybackIdle() }
        resetRestTimer()
    }

    override fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0L

    override fun getDuration(): Long = player?.duration ?: 0L

    fun getCurrentBean() = currentBean

    override fun getPlayMode() = playMode

    override fun setPlayMode(playMode: Int) {
        // Setting the same mode again posts no event.
        if (this.playMode == playMode) {
            Logger2.info("playMode is seam")
            return
        }
        this.playMode = playMode
        // The event carries StoryAudioPlayer's current audio, not currentBean.
        EventBus.getDefault().post(
            AudioEvent("ACTION_MODE_CHANGE", StoryAudioPlayer.getCurrentAudio())
        )
    }

    override fun getPlaybackState(): Int = player?.playbackState ?: Player.STATE_IDLE

    /**
     * Also true while buffering, because play sets playWhenReady before any sound is heard.
     */
    override fun isPlayingOrReady(): Boolean = player?.let { it.isPlaying || it.playWhenReady } ?: false

    fun isPlayerReleased(): Boolean = player == null

    /**
     * Synchronized so that two threads cannot both see null and build two players.
     */
    @Synchronized
    fun initPlayer(context: Context) {
        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build().apply {
                addListener(playerListener)
            }
        }
    }

    private fun startPlayback(audioBean: IAudioBean, audioUri: String) {
        val exo = player ?: return
        Logger2.debug("开始播放，uri = $audioUri")
        // currentBean is set before the media is loaded, so an error on this item passes the
        // hasCurrentBean check and is reported.
        currentBean = audioBean
        exo.setMediaItem(MediaItem.fromUri(audioUri))
        exo.prepare()
        exo.play()
    }

    /**
     * Each early return and each exit of the launched job calls executeCallback once. A job
     * cancelled by a newer request may end without calling it.
     */
    private fun playAudio(extra: Bundle?, playIndex: Int, executeCallback: ((Boolean) -> Unit)? = null) {
        Logger2.debug("playAudio is call,index=$playIndex")
        val networkFeature = featureContext?.getFeature(NetworkFeature::class.java)
        if (networkFeature != null && !networkFeature.isNetworkAvailable()) {
            Logger2.debug("netWork is err")
            ToastUtil.show(StoryStrings.networkError)
            stopPlayback()
            executeCallback?.invoke(false)
            return
        }
        val audioProvider = currentProvider()
        val willPlayBean = audioProvider?.getAudioBean(extra, playIndex)
        if (audioProvider == null || willPlayBean == null) {
            Logger2.warn("willPlayBean is null,playIndex =$playIndex")
            executeCallback?.invoke(false)
            return
        }
        // Needed after onStop has cancelled the scope, because a job launched in a cancelled scope
        // never runs.
        if (!scope.isActive) scope = MainScope()
        playJob?.takeIf { it.isActive }?.cancel()
        playJob = scope.launch {
            if (!audioProvider.checkPlayable(willPlayBean)) {
                stopPlayback()
                Logger2.debug("it is not enable play")
                executeCallback?.invoke(false)
                return@launch
            }
            val audioUri = willPlayBean.getAudioUri()

            if (audioUri.isNullOrBlank()) {
                Logger2.info("uri 为空")
                stopPlayback()
                // A blank URI also resets the provider, which a failed playability check does not
                // do.
                audioProvider.reset()
                executeCallback?.invoke(false)
                return@launch
            }

            val oldBean = getCurrentBean()
            // The index and the listeners are updated before the media loads, so listeners learn
            // of the new item even if loading later fails.
            audioProvider.setPlayIndex(extra, playIndex)
            notifyBeanChanged(oldBean, willPlayBean)

            startPlayback(willPlayBean, audioUri)
            checkAndStartService()
            EventBus.getDefault().post(AudioEvent("ACTION_PLAY", willPlayBean))
            AudioFloatManager.setCoverUrl(willPlayBean.albumPath)
            executeCallback?.invoke(true)
        }
    }

    private fun pausePlayer() {
        Logger2.debug("playerPause is call")
        if (isPlayerReleased()) return
        player?.pause()
    }

    private fun resumePlayer() {
        Logger2.debug("playerResume is call")
        if (isPlayerReleased()) return
        // Only READY and ENDED can resume. ENDED rewinds to 0 so that the finished track plays
        // again, and other states are only logged.
        when (val state = getPlaybackState()) {
            Player.STATE_READY -> player?.play()
            Player.STATE_ENDED -> {
                player?.seekTo(0L)
                player?.play()
            }

            else -> Logger2.info("恢复播放失败，state = $state")
        }
    }

    private fun resetRestTimer() {
        Logger2.debug("讲故事播放停止，重置休息定时器")
        ReadTimeStateHolder.restTimer?.reset()
    }

    // Starts the audio service from the top activity if it is not running yet
    private fun checkAndStartService() {
        // The running check runs on Dispatchers.IO and the start runs back on main. If no activity
        // is on top, the service is not started.
        scope.launch {
            val isRunning = withContext(Dispatchers.IO) {
                ServiceUtils.isServiceRunning(StoryAudioService::class.java)
            }
            if (!isRunning) {
                val context: Context? = ActivityUtils.getTopActivity()
                context?.startService(
                    Intent(context, StoryAudioService::class.java)
                )
            }
        }
    }

    private fun hasCurrentBean(): Boolean = getCurrentBean() != null

    private fun notifyBeanChanged(old: IAudioBean?, new: IAudioBean) {
        listeners.forEach { it.onItemChanged(old, new) }
    }

    private fun notifyStopped() {
        if (getPlaybackState() == Player.STATE_READY) return
        listeners.forEach { it.onPlayingChanged(false) }
    }

    private fun notifyPlaying() {
        if (getPlaybackState() == Player.STATE_READY) return
        listeners.forEach { it.onPlayingChanged(true) }
    }

    /**
     * The provider is looked up on every call through AudioDataFeature, so a changed data source
     * takes effect on the next request.
     */
    private fun currentProvider(): AudioProvider? = findProviderSource()?.getDataProvider()

    private fun findProviderSource(): AudioDataFeature? =
        featureContext?.getFeature(AudioDataFeature::class.java)
}
