/*
 * Server album record with optional StoryHomeBean compilations; horizontal picks the cover kind.
 */
package com.jaltetro.huiben.story.net.bean

import java.io.Serializable

data class StoryAlbumResourceResponse(
    val id: Int,
    val name: String,
    val horizontal: Boolean,
    val beforeClickImage: String?,
    val afterClickImage: String?,
    val compilations: List<StoryHomeBean>?
) : Serializable {
    fun isIPCover(): Boolean {
        return horizontal // 是否横封面
    }

    /**
     * Always the opposite of isIPCover, so exactly one of the two holds.
     */
    fun isNormalCover(): Boolean {
        return !horizontal
    }
}
