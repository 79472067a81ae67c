/*
 * Adds lifecycle-driven pause and resume hooks, which PlayerAutoManager calls.
 */
package com.jaltetro.lib.audio.control

interface IAutoAudioPlayer : IAudioPlayer {
    fun automaticPause()
    fun automaticResume()
}
