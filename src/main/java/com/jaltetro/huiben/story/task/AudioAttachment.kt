/*
 * Implements StoryAudioListener by exposing the given activity as its context and keeping the last
 * bean passed to onAudioBeanChanged, which getAudioBean returns (null until the first call).
 */
package com.jaltetro.huiben.story.task

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.story.audio.StoryAudioListener

class AudioAttachment(private val fragmentActivity: FragmentActivity) : StoryAudioListener {
    private var audioBean: IAudioBean? = null
    override fun onAudioBeanChanged(storyAudioBean: IAudioBean?) {
        audioBean = storyAudioBean
    }

    override val context: FragmentActivity?
        get() = fragmentActivity

    fun getAudioBean(): IAudioBean? {
        return audioBean
    }
}
