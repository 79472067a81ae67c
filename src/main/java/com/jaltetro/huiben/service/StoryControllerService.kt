package com.jaltetro.huiben.service

import android.os.Bundle
import com.jaltetro.huiben.entity.IAudioBean

/**
 * JService controlling story playback in the app process (implemented by story.StoryAudioService2
 * over StoryAudioPlayer), found through [StoryControllerProvider] / [StoryControllerServiceLocator].
 */
interface StoryControllerService {
    fun resume()

    fun playStory(bundle: Bundle?)

    fun stopAudio()

    fun playNext(bundle: Bundle?)

    fun playAudio(bundle: Bundle? = null, audioBean: IAudioBean?)

    fun isPlaying(): Boolean

    fun pauseAudio()

    fun resumeAudio(resumeBgMusic: Boolean)

    // The calls the story screens, the timer and the book reader make:

    fun pause()

    /** Pauses the story (so another sound can play). */
    fun pauseStory()

    fun stop()

    fun stopPlay()

    /** Stops the story audio; background music comes back when [resumeBgMusic] is set. */
    fun stopAudio(resumeBgMusic: Boolean)

    fun playPrevious(bundle: Bundle?)

    /** Plays [data] of the current list ([bundle] holds the play conditions, e.g. "play_style"). */
    fun play(bundle: Bundle?, data: IAudioBean?)

    /** Ends the story sleep timer. */
    fun stopTimer()

    /** Drops the story player, as when a picture book opens. */
    fun reset()
}
