/*
 * Ties audio focus, the floating player view and background music to the story player's playing
 * state. A listener on the PlayerControllerFeature reacts when playback starts: it requests focus,
 * resumes the float view and pauses background music. When playback stops, the listener pauses the
 * float view and, if the app is in the foreground, resumes background music. Focus losses,
 * permanent or transient, stop playback through the same controller. attach needs the controller
 * already in the context, and onStop unregisters the listener, abandons focus and drops the
 * context.
 */
package com.jaltetro.huiben.story.audio.feature

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.huiben.story.audio.AudioFloatManager
import com.jaltetro.huiben.util.BackgroundAudioHelper
import logging.Logger2

class AudioFocusFeature : AudioFeature {

    private var savedVolume = 0
    private var context: FeatureContext? = null
    private val playStateListener = object : PlayerListenerAdapter() {
        override fun onPlayingChanged(isPlaying: Boolean) {
            super.onPlayingChanged(isPlaying)
            if (isPlaying) {
                resumeAudio()
            } else {
                pauseAudio()
            }
        }
    }

    private val audioManager: AudioManager by lazy {
        val manager = Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        savedVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
        manager
    }

    private val focusListener = AudioManager.OnAudioFocusChangeListener {
        onFocusChange(it)
    }

    private fun onFocusChange(focusChange: Int) {
        Logger2.log("focusChange = $focusChange")
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (savedVolume == 0) {
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }

            // Both permanent and transient losses stop playback; regaining focus does not restart
            // it.
            AudioManager.AUDIOFOCUS_LOSS -> {
                pausePlayback()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                pausePlayback()
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            }

            // Because setWillPauseWhenDucked(true) is set on API 26 and up, the system does not
            // duck automatically and delivers this case to the app, where no action is taken.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {}
        }

    }

    private fun pauseAudio() {
        AudioFloatManager.pauseView()
        // Background music comes back on pause only when AppUtils.isAppForeground() holds.
        if (AppUtils.isAppForeground()) {
            BackgroundAudioHelper.resumeBgm()
        }
    }

    private fun resumeAudio() {
        AudioFloatManager.resumeView()
        requestAudioFocus()
        // Background music is paused every time story playback starts, whatever the foreground
        // state.
        BackgroundAudioHelper.pauseBgm()
    }

    private fun pausePlayback() {
        // Once onStop has cleared context, this does nothing.
        context?.getFeature(PlayerControllerFeature::class.java)?.stopPlayback()
    }

    private fun requestAudioFocus() {
        // API 26 and up build a request for media content that accepts delayed focus gain; older
        // versions use the listener-based call on STREAM_MUSIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mAudioFocusRequest =
                AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN
                ).run {
                    setAudioAttributes(AudioAttributes.Builder().run {
                        setUsage(AudioAttributes.USAGE_MEDIA)
                        setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        build()
                    })
                    setAcceptsDelayedFocusGain(true)
                    setWillPauseWhenDucked(true)
                    setOnAudioFocusChangeListener(
                        focusListener,
                        Handler { msg -> false })
                    build()
                }
            audioManager.requestAudioFocus(mAudioFocusRequest)
        } else {
            audioManager.requestAudioFocus(
                focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            );
        }
    }

    override fun attach(context: FeatureContext) {
        this.context = context
        context.getFeature(PlayerControllerFeature::class.java)?.let { controller ->
            controller.addListener(playStateListener)
        }

    }

    override fun onStop() {
        context?.getFeature(PlayerControllerFeature::class.java)?.let { controller ->
            controller.removeListener(playStateListener)
        }
        audioManager.abandonAudioFocus(focusListener)
        // Clearing context means later focus losses can no longer reach the controller.
        context = null
    }

}
