/*
 * Builds a load-more placeholder book for a group. It carries the groupId, type and total book
 * count, with an empty code and cover, an UNKNOWN book type and an empty magic-card object.
 */
package com.jaltetro.huiben.bean

import com.jaltetro.huiben.common.AniBookType

/**
 * 创建"更多"动画书。
 */
fun createMoreBook(groupId: String, type: Int, bookNum: Int): AniBookBean {
    return AniBookBean(
        bookCode = "",
        title = "更多",
        coverUrl = "",
        bookType = AniBookType.UNKNOWN,
        isLoadMore = true,
        groupId = groupId,
        type = type,
        totalBookNum = bookNum,
        userMagicCardResp = UserMagicCardResBean("", 0L, "", 0, MagicCardInfoBean("", "", "", "", "", 0, "")),
    )
}
