package com.jaltetro.huiben.bean

import com.jaltetro.huiben.common.AniBookType

/**
 * 创建"更多"动画书。
 */
fun createMoreBook(groupId: String, type: Int, bookNum: Int): AniBookBean {
    // Marked by moreBook = true; the empty strings and zeroed magic-card values only fill the
    // required fields.
    return AniBookBean(
        onlineBookCode = "",
        resName = "更多",
        resourcesIcon = "",
        bookType = AniBookType.UNKNOWN,
        moreBook = true,
        groupId = groupId,
        type = type,
        bookNum = bookNum,
        userMagicCardResBean = UserMagicCardResBean("", 0L, "", 0, MagicCardInfoBean("", "", "", "", "", 0, "")),
    )
}
