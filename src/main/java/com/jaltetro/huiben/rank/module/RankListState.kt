package com.jaltetro.huiben.rank.module

import com.jaltetro.huiben.rank.bean.RankBook
import com.jaltetro.huiben.rank.bean.RankCardDetail

/**
 * One refresh of a rank list: its card detail and its books; both null when the detail could not
 * be loaded.
 */
data class RankListState(val rankDetail: RankCardDetail?, val list: List<RankBook>?)
