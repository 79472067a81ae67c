package model

import com.jaltetro.huiben.search.data.SearchVideoBean

/**
 * 搜索结果视频列表的一行：上下两个视频，最后一行可能只有上面一个。
 */
data class GuideChain(val top: SearchVideoBean?, val bottom: SearchVideoBean?)
