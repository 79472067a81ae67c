package com.jaltetro.huiben.rank.module

import com.jaltetro.huiben.rank.bean.RankBook

/**
 * The daily free rank as loaded: list is null when the request failed, and may be empty on success.
 */
data class RankLitRequestResult(val list: List<RankBook>?) {
    val isSuccess: Boolean
        get() = list != null
}
