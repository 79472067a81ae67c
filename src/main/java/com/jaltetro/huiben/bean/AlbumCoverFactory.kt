/*
 * Builds placeholder cover entries: the load-more cover is flagged as such and carries the given
 * count.
 */
package com.jaltetro.huiben.bean

/**
 * @Description 专辑封面工厂，统一生成特殊类型封面
 */
object AlbumCoverFactory {

    /**
     * 创建加载更多封面
     */
    fun createLoadMoreCover(num: Int): AblumCoverBean {
        return AblumCoverBean(0, "", "", -1).apply {
            hjCountNum = num
            isLoadMore = true
        }
    }
}
