/*
 * Holds one page of story album audio records, with the current page number, page count, page size
 * and total record count.
 */
package com.jaltetro.huiben.story.net.bean

import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import java.io.Serializable

data class StoryPlayListResult(
    val current: Int,
    val pages: Int,
    val size: Int,
    val total: Int,
    val records: List<StoryAlbumAudioBean>
) : Serializable {
}
