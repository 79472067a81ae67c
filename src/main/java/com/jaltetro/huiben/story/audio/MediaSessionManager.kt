/*
 * Publishes story playback to the system through a platform MediaSession and routes the session's
 * transport commands back into StoryAudioService. The constructor builds, configures and activates
 * the session at once. Callers then push track details through updateMetadata and state changes
 * through updatePlaybackState. Incoming play, pause, next and previous commands pass through
 * MediaSessionCallback to a PlaybackControlCallback chosen by API level. Every session call goes
 * through nullable fields, so if setup failed these calls do nothing.
 */
package com.jaltetro.huiben.story.audio

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Build
import logging.Logger2

/**
 * Media Session Manager
 */
class MediaSessionManager(
    private val context: Context,
    service: StoryAudioService
) {
    private var mediaSession: MediaSession? = null
    /**
     * Kept after setup so each later state update reuses the actions set here and only swaps the
     * state and position.
     */
    private var playbackStateBuilder: PlaybackState.Builder? = null
    private var albumPath: String? = null

    init {
        setupMediaSession(service)
    }

    private fun setupMediaSession(service: StoryAudioService) {
        // Any exception during setup is logged and the remaining steps are skipped; if the
        // MediaSession constructor itself threw, mediaSession stays null.
        try {
            mediaSession = MediaSession(context, "MediaSessionManager").apply {
                // 设置标志位
                setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS)
            }
            playbackStateBuilder = PlaybackState.Builder().apply {
                setActions(
                    PlaybackState.ACTION_PLAY_PAUSE or
                        PlaybackState.ACTION_SKIP_TO_NEXT or
                        PlaybackState.ACTION_SKIP_TO_PREVIOUS
                )
            }
            // An initial state carrying the advertised actions is published before the session is
            // activated.
            mediaSession?.setPlaybackState(playbackStateBuilder?.build())
            mediaSession?.setCallback(MediaSessionCallback(service))
            mediaSession?.setActive(true)
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    fun getMediaSession(): MediaSession? {
        return mediaSession
    }

    private class MediaSessionCallback(service: StoryAudioService) : MediaSession.Callback() {
        private val controlCallback: PlaybackControlCallback

        init {
            // On API 33 and up, commands reach the service; below that they are only logged and
            // handed to a no-op implementation.
            controlCallback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ServicePlaybackControl(service)
            } else {
                NoOpPlaybackControl()
            }
        }

        override fun onPause() {
            super.onPause()
            Logger2.tag("MediaSessionManager").log("暂停")
            controlCallback.onPause()
        }

        override fun onPlay() {
            super.onPlay()
            Logger2.tag("MediaSessionManager").log("播放")
            controlCallback.onPlay()
        }

        override fun onSkipToNext() {
            super.onSkipToNext()
            Logger2.tag("MediaSessionManager").log("下一首")
            controlCallback.skipToNext()
        }

        override fun onSkipToPrevious() {
            super.onSkipToPrevious()
            Logger2.tag("MediaSessionManager").log("上一首")
            controlCallback.skipToPrevious()
        }
    }

    fun updateMetadata(title: String?, artist: String?, albumPath: String?, duration: Long) {
        this.albumPath = albumPath
        try {
            val metadata = MediaMetadata.Builder().apply {
                putString(MediaMetadata.METADATA_KEY_TITLE, title)
                putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
                putLong(MediaMetadata.METADATA_KEY_DURATION, duration)
            }
            mediaSession?.setMetadata(metadata.build())
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    /**
     * state is a PlaybackState STATE_ constant and speed is fixed at 1; for example (STATE_PAUSED,
     * 12000) reports paused at 12 s.
     */
    fun updatePlaybackState(state: Int, currentPosition: Long) {
        playbackStateBuilder?.setState(state, currentPosition, 1f)
        mediaSession?.setPlaybackState(playbackStateBuilder?.build())
    }

    companion object
}
