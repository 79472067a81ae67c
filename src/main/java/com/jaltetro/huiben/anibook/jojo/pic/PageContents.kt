/*
 * Holds one page's picture names and text entries, and turns a picture name into a file path under
 * the book folder.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 每页图文内容
 * @param pagePic ArrayList<String>? 页面图片
 * @param pageText ArrayList<PageText>? 页面文字
 */
@Keep
data class PageContents(
    val pagePic: ArrayList<String>?,
    val pageText: ArrayList<PageText>?
):Serializable{
    fun getPic(index: Int, bookPath: String): String? {
        if (pagePic.isNullOrEmpty()) return null
        // An index outside the list gives null rather than throwing.
        val pic = pagePic.getOrNull(index) ?: return null
        return bookPath + "/" + UrlEncodeUtils.encodeFileName(pic)
    }
}
