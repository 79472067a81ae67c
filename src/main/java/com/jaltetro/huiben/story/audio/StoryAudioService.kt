/*
 * The service runs in one of two modes, chosen by whether audioList holds items. In list mode,
 * playListItem drives AudioPlayer with listPlayerListener, which advances on end and loops the
 * list. The session state follows that player. Otherwise each control goes to StoryAudioPlayer or
 * its PlayerControllerFeature, and onAudioEvent copies that player's EventBus events into the
 * media session. The receiver and the EventBus subscription are registered in onCreate and removed
 * in onDestroy.
 */
package com.jaltetro.huiben.story.audio

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.session.PlaybackState
import android.os.Build
import android.os.IBinder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.jaltetro.huiben.entity.StoryAudioBean
import com.jaltetro.huiben.story.audio.feature.PlayerControllerFeature
import event.AudioEvent
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The story playback service: keeps story audio going while the app is in the background and
 * takes the remote controls.
 *
 * - Started by StoryControllerServiceImpl with a list of [StoryAudioBean]s ("DATA_AUDIO_LIST",
 *   optionally the one to start with, "DATA_AUDIO_BEAN"), it plays that list through [AudioPlayer].
 * - Started by the player controller feature without a list, it hosts [StoryAudioPlayer]'s
 *   playback.
 * - The bare broadcasts "ACTION_PAUSE", "ACTION_RESUME", "ACTION_STOP", "ACTION_NEXT", "ACTION_PRE"
 *   and "ACTION_RELEASE" and the media session's buttons control whichever of the two plays.
 */
class StoryAudioService : Service() {

    /**
     * Created in onCreate and set to null in onDestroy; every use goes through ?., so calls after
     * destroy do nothing.
     */
    private var mediaSessionManager: MediaSessionManager? = null
    private val audioList = ArrayList<StoryAudioBean>()
    /**
     * -1 means no list item is playing. Only playListItem sets it, and releasePlayback resets it.
     */
    private var currentIndex = -1

    /**
     * Actions outside the when are ignored; the filter only admits CONTROL_ACTIONS anyway.
     */
    private val controlReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger2.tag(TAG).log("control: ${intent?.action}")
            when (intent?.action) {
                "ACTION_PAUSE" -> pausePlayback()
                "ACTION_RESUME" -> resumePlayback()
                "ACTION_STOP" -> stopPlayback()
                "ACTION_NEXT" -> playNext()
                "ACTION_PRE" -> playPrevious()
                "ACTION_RELEASE" -> {
                    // Release runs before stopSelf so the session reports STATE_NONE while the
                    // service still exists.
                    releasePlayback()
                    stopSelf()
                }
            }
        }
    }

    /**
     * Passed to AudioPlayer.play for each list item; it is not attached to StoryAudioPlayer.
     */
    private val listPlayerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                // playNext wraps, so the list loops. For example, with 3 items, the end of index 2
                // starts index 0.
                playNext()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updateSessionState(if (isPlaying) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED)
        }

        override fun onPlayerError(error: PlaybackException) {
            Logger2.logException(error)
            updateSessionState(PlaybackState.STATE_ERROR)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter().apply {
            // Built from CONTROL_ACTIONS; a new action must be added both there and to the
            // receiver's when.
            CONTROL_ACTIONS.forEach { addAction(it) }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, registerReceiver takes an export flag. RECEIVER_NOT_EXPORTED means
            // broadcasts from other apps are not delivered to this receiver.
            registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(controlReceiver, filter)
        }
        mediaSessionManager = MediaSessionManager(this, this)
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The list is accepted as either a Serializable or a Parcelable extra. A missing or empty
        // list leaves the current mode untouched, which is how a list-free start hosts
        // StoryAudioPlayer.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val list = intent?.getSerializableExtra("DATA_AUDIO_LIST") as? ArrayList<StoryAudioBean>
            ?: intent?.getParcelableArrayListExtra<StoryAudioBean>("DATA_AUDIO_LIST")
        if (!list.isNullOrEmpty()) {
            @Suppress("DEPRECATION")
            val bean = intent?.getParcelableExtra<StoryAudioBean>("DATA_AUDIO_BEAN")
            // Each new list replaces the previous one.
            audioList.clear()
            audioList.addAll(list)
            // The start bean is matched with indexOf. For [A, B, C], bean B gives 1; a missing
            // bean or -1 gives 0.
            playListItem(bean?.let { audioList.indexOf(it) }?.takeIf { it >= 0 } ?: 0)
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        unregisterReceiver(controlReceiver)
        mediaSessionManager?.getMediaSession()?.release()
        mediaSessionManager = null
        super.onDestroy()
    }

    /** True while the service plays a list of its own (rather than StoryAudioPlayer's). */
    private fun playsList(): Boolean = audioList.isNotEmpty()

    /**
     * Null when no PlayerControllerFeature is registered; the next, previous and resume calls then
     * do nothing.
     */
    private fun controller(): PlayerControllerFeature? =
        StoryAudioPlayer.getFeature(PlayerControllerFeature::class.java)

    private fun playListItem(index: Int) {
        // An out-of-range index returns without touching currentIndex or the player.
        val bean = audioList.getOrNull(index) ?: return
        currentIndex = index
        AudioPlayer.play(this, bean, listPlayerListener)
        mediaSessionManager?.updateMetadata(bean.title, bean.subTitle, bean.albumPath, AudioPlayer.getDuration())
        updateSessionState(PlaybackState.STATE_PLAYING)
    }

    fun playNext() {
        if (playsList()) {
            // Wraps to 0 at the end. With 3 items, index 2 goes to 0, and -1 (nothing played yet)
            // also goes to 0.
            playListItem(if (currentIndex + 1 >= audioList.size) 0 else currentIndex + 1)
        } else {
            controller()?.playNext()
        }
    }

    fun playPrevious() {
        if (playsList()) {
            // Wraps to the last item. With 3 items, index 0 or -1 goes to 2.
            playListItem(if (currentIndex <= 0) audioList.size - 1 else currentIndex - 1)
        } else {
            controller()?.playPrevious()
        }
    }

    fun pausePlayback() {
        if (playsList()) {
            AudioPlayer.pause()
            updateSessionState(PlaybackState.STATE_PAUSED)
        } else {
            // This branch does not update the session itself; onAudioEvent does so when an
            // AudioEvent arrives.
            StoryAudioPlayer.pause()
        }
    }

    fun resumePlayback() {
        if (playsList()) {
            AudioPlayer.resume()
            updateSessionState(PlaybackState.STATE_PLAYING)
        } else {
            controller()?.resume()
        }
    }

    private fun stopPlayback() {
        if (playsList()) {
            // Stop only pauses in list mode and keeps the list and index, so a resume continues
            // the same item; the session reports STOPPED.
            AudioPlayer.pause()
            updateSessionState(PlaybackState.STATE_STOPPED)
        } else {
            StoryAudioPlayer.stop()
        }
    }

    private fun releasePlayback() {
        // Clearing the list ends list mode, so later controls go to StoryAudioPlayer.
        if (playsList()) {
            AudioPlayer.release()
            audioList.clear()
            currentIndex = -1
        } else {
            StoryAudioPlayer.release()
        }
        // In list mode the list is already empty here, so the position is read from
        // StoryAudioPlayer.
        updateSessionState(PlaybackState.STATE_NONE)
    }

    private fun updateSessionState(state: Int) {
        // The position comes from whichever player the current mode uses.
        val position = if (playsList()) AudioPlayer.getCurrentPosition() else StoryAudioPlayer.getCurrentPosition()
        mediaSessionManager?.updatePlaybackState(state, position)
    }

    /** StoryAudioPlayer's state changes, told to the media session. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioEvent(event: AudioEvent) {
        // In list mode these events are ignored, so StoryAudioPlayer cannot overwrite the list
        // item's metadata.
        if (playsList()) return
        when (event.action) {
            "ACTION_PLAY", "ACTION_NEXT", "ACTION_PRE" -> {
                val bean = event.bean
                // The subtitle comes from the bean's desc here, whereas list mode uses
                // StoryAudioBean.subTitle.
                mediaSessionManager?.updateMetadata(bean?.title, bean?.desc, bean?.albumPath, StoryAudioPlayer.getDuration())
                updateSessionState(PlaybackState.STATE_PLAYING)
            }
            "ACTION_RESUME" -> updateSessionState(PlaybackState.STATE_PLAYING)
            "ACTION_PAUSE" -> updateSessionState(PlaybackState.STATE_PAUSED)
            "ACTION_RELEASE" -> updateSessionState(PlaybackState.STATE_NONE)
        }
    }

    companion object {
        private const val TAG = "StoryAudioService"
        /**
         * Must list every action handled in controlReceiver; the IntentFilter is built from it.
         */
        private val CONTROL_ACTIONS = listOf(
            "ACTION_PAUSE", "ACTION_RESUME", "ACTION_STOP", "ACTION_NEXT", "ACTION_PRE", "ACTION_RELEASE"
        )
    }
}
