package com.jaltetro.huiben.story.audio

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.entity.IAudioBean

/**
 * A screen attached to the story audio player: the player's data providers follow its
 * [context]'s lifecycle and tell it when the playing audio changes (null: none).
 */
interface StoryAudioListener {
    val context: FragmentActivity?

    fun onAudioBeanChanged(storyAudioBean: IAudioBean?) {}
}
