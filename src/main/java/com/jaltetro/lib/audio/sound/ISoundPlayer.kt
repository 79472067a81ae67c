/*
 * Extends the shared player contract with event listener registration and a repeat count setting.
 */
package com.jaltetro.lib.audio.sound

import com.jaltetro.lib.audio.control.IAudioPlayer

interface ISoundPlayer : IAudioPlayer {
    fun addEventListener(eventListener: ISoundPlayerEventListener)
    fun removeEventListener(eventListener: ISoundPlayerEventListener)
    fun setRepeatCount(repeatCount: Int)
}
