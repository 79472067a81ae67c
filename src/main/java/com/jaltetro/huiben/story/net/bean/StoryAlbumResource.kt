/*
 * Album entry; bitmaps, selection flag and width are body vars, so equals, copy and toString
 * ignore them.
 */
package com.jaltetro.huiben.story.net.bean

import android.graphics.Bitmap

import java.io.Serializable

data class StoryAlbumResource(
    val id: Int,
    val name: String,
    val beforeClickImage: String?,
    val afterClickImage: String?,
) : Serializable {
    var bgNormalBitmap: Bitmap? = null
    var bgSelectedBitmap: Bitmap? = null
    var isSelected: Boolean = false
    var imageWidth: Int = 0
}
