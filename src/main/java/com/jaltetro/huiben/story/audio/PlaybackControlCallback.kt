/*
 * Transport commands a media session forwards: next, previous, pause, play.
 */
package com.jaltetro.huiben.story.audio

interface PlaybackControlCallback {
    fun skipToNext()
    fun skipToPrevious()
    fun onPause()
    fun onPlay()
}
