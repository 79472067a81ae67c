/*
 * Adapts the StoryControllerService interface to the StoryAudioPlayer singleton: every override
 * forwards to one player call, except stopTimer, which cancels StoryTimer instead. The class holds
 * no state of its own, so every instance acts on the same shared player.
 */
package com.jaltetro.huiben.story

import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.service.StoryControllerService
import com.jaltetro.huiben.story.audio.StoryAudioPlayer

/**
 * 播放服务
 */
class StoryAudioService2 : StoryControllerService {

    override fun resume() {
        StoryAudioPlayer.resume(null)
    }

    override fun playStory(bundle: Bundle?) {
        StoryAudioPlayer.play(bundle)
    }

    /**
     * Maps to the player's pause, while pauseAudio maps to stop, so callers get whatever these
     * mappings give and not what the method names suggest.
     */
    override fun stopAudio() {
        StoryAudioPlayer.pause()
    }

    override fun playNext(bundle: Bundle?) {
        StoryAudioPlayer.playNext(bundle)
    }

    override fun playAudio(bundle: Bundle?, story: IAudioBean?) {
        // A null story is ignored: nothing is loaded and current playback is left untouched.
        story?.let {
            StoryAudioPlayer.load(bundle, it)
        }
    }

    override fun isPlaying(): Boolean {
        return StoryAudioPlayer.isPlaying()
    }

    override fun pauseAudio() {
        StoryAudioPlayer.stop()
    }

    override fun resumeAudio(resumeBgMusic: Boolean) {
        StoryAudioPlayer.resume(null)
    }

    override fun pause() {
        StoryAudioPlayer.pause()
    }

    override fun pauseStory() {
        StoryAudioPlayer.pause()
    }

    override fun stop() {
        StoryAudioPlayer.stop()
    }

    override fun stopPlay() {
        StoryAudioPlayer.stop()
    }

    override fun stopAudio(resumeBgMusic: Boolean) {
        StoryAudioPlayer.stopAudio(resumeBgMusic)
    }

    override fun playPrevious(bundle: Bundle?) {
        StoryAudioPlayer.playPrevious(bundle)
    }

    override fun play(bundle: Bundle?, data: IAudioBean?) {
        data?.let {
            StoryAudioPlayer.load(bundle, it)
        }
    }

    override fun stopTimer() {
        // Uses the application context from Utils, so no Activity has to be available.
        StoryTimer.cancelTimer(Utils.getApp())
    }

    override fun reset() {
        // Releases the player with isResumeBgm = false, so background music is not asked to resume
        // on reset.
        StoryAudioPlayer.release(isResumeBgm = false)
    }
}
