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

    fun playAudio(bundle: Bundle?, story: IAudioBean?)

    fun isPlaying(): Boolean

    fun pauseAudio()

    fun resumeAudio(resumeBgMusic: Boolean)
}
