package com.jaltetro.huiben.home.bookshelf

import com.jaltetro.huiben.bean.AniBookBean

/**
 * 书架-绘本更多-列表绘本
 */
data class MoreBookItemData(val itemBean: AniBookBean): BookShelfMoreItemData
