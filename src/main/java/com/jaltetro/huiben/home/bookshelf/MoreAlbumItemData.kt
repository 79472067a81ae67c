package com.jaltetro.huiben.home.bookshelf

import com.jaltetro.huiben.bean.AblumCoverBean

/**
 * 书架-合辑更多-列表合辑
 */
data class MoreAlbumItemData(val itemBean: AblumCoverBean): BookShelfMoreItemData
