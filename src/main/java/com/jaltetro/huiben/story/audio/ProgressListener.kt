package com.jaltetro.huiben.story.audio

/** Told the play position of the story audio player, in milliseconds. */
interface ProgressListener {
    fun onProgress(currentProgress: Long, duration: Long)
}
