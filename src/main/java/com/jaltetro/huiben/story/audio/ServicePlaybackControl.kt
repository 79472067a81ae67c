/*
 * Forwards each media-session transport command straight to the matching StoryAudioService call:
 * pause goes to pausePlayback and play to resumePlayback.
 */
package com.jaltetro.huiben.story.audio

class ServicePlaybackControl(private val service: StoryAudioService) : PlaybackControlCallback {

    override fun skipToNext() {
        service.playNext()
    }

    override fun skipToPrevious() {
        service.playPrevious()
    }

    override fun onPause() {
        service.pausePlayback()
    }

    override fun onPlay() {
        service.resumePlayback()
    }
}
