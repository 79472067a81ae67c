package com.jaltetro.huiben.rank.bean

import com.jaltetro.huiben.bean.AniBookBean
import java.io.Serializable

/**
 * 榜单页的电子书信息
 */
data class RankBook(
    val book: AniBookBean
) : Serializable {
    /** A book with a single award tag: its row takes the one-tag height. */
    fun isONeFlgType(): Boolean = book.collectionTags?.size == 1
}
