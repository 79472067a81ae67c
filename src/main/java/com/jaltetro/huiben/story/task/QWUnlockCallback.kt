package com.jaltetro.huiben.story.task

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.story.audio.StoryAudioListener

/**
 * Attached to the WeCom (企微) free-album unlock task: gives the task the screen it runs on and
 * keeps the audio the task reported, so the player can play it once the unlock is done.
 */
class QWUnlockCallback(private val activity: FragmentActivity?) : StoryAudioListener {
    /** The audio reported by the task and not played yet. */
    var pendingAudio: IAudioBean? = null

    override val context: FragmentActivity?
        get() = activity

    override fun onAudioBeanChanged(storyAudioBean: IAudioBean?) {
        pendingAudio = storyAudioBean
    }
}
