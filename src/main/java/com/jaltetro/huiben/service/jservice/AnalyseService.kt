package com.jaltetro.huiben.service.jservice

import android.content.Context
import android.view.View
import com.jaltetro.huiben.story.home.play.FloatPlayHandle

/**
 * The story screens that other parts open (JService, implemented by the story part's StoryService).
 */
interface AnalyseService {

    fun clearUnlockState()

    fun toStoryPlayAlbumActivity(
        context: Context,
        type: String?,
        albumId: String?,
        albumName: String?,
        albumAudioId: String? = null,
        referrer: String? = null
    )

    fun createStoryFloat(storyFloatView: View): FloatPlayHandle

    fun toStoryHomeActivity(context: Context, storyStyle: String? = null, referrer: String? = null)

    fun showQrUnlockDialog(qrImageUrl: String, form: String)
}
