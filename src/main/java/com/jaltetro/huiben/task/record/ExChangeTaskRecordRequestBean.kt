package com.jaltetro.huiben.task.record

import androidx.annotation.Keep

/**
 * 可兑换物品兑换记录请求参数
 */
@Keep
data class ExChangeTaskRecordRequestBean(
    val currencyCode: String,
    val pageNum: Int = 1,
    val pageSize: Int = 30
)
