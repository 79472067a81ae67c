/*
 * Single-method callback registered through StoryAudioPlayer.setReadyListener for player
 * readiness.
 */
package com.jaltetro.huiben.story.audio

interface StoryPlayerReadyListener {
    fun onReady()
}
