package com.jaltetro.huiben.story

import android.os.Bundle
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.service.StoryControllerService
import com.jaltetro.huiben.story.audio.StoryAudioPlayer

/**
 * 播放服务
 */
class StoryAudioService2 : StoryControllerService {

    override fun resume() {
        // Passes true as resumeAudio's resumeBgMusic flag.
        resumeAudio(true)
    }

    override fun playStory(bundle: Bundle?) {
        StoryAudioPlayer.play(bundle)
    }

    override fun stopAudio() {
        StoryAudioPlayer.pause()
    }

    override fun playNext(bundle: Bundle?) {
        StoryAudioPlayer.resume(bundle)
    }

    override fun playAudio(bundle: Bundle?, story: IAudioBean?) {
        // With a null story, nothing is loaded.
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
        StoryAudioPlayer.stopAudio(resumeBgMusic)
    }
}
