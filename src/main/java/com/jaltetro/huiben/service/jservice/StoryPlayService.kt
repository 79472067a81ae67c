/*
 * Contract for opening story albums or story content and finishing playback.
 */
package com.jaltetro.huiben.service.jservice

import android.content.Context

interface StoryPlayService {

    /**
     * Every argument but context defaults to null, so startStoryPlayAlbumActivity(context) is a
     * valid call.
     */
    fun startStoryPlayAlbumActivity(
        context: Context,
        type: String? = null,
        albumId: String? = null,
        albumName: String? = null,
        referrer: String? = null
    )

    fun startStoryPlayContentActivity(
        context: Context,
        storyStyle: String? = null,
        referrer: String? = null
    )

    fun finishStoryPlay()
}
