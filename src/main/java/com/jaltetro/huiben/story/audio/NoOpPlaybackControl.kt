package com.jaltetro.huiben.story.audio

/**
 * Chosen below Android 13, where media buttons must leave playback untouched.
 */
class NoOpPlaybackControl : PlaybackControlCallback {
    override fun skipToNext() {
        // Do nothing for older APIs
    }

    override fun skipToPrevious() {
        // Do nothing for older APIs
    }

    override fun onPause() {
        // Do nothing for older APIs
    }

    override fun onPlay() {

    }


}
