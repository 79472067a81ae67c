package com.jaltetro.huiben.bean

import java.io.Serializable

/**
 * 预订结果
 */
data class SubscribeResult(
    var existTempVip: Boolean,
    var signStatus: Boolean,
    var isPay: Int,
    var msg: String,
) : Serializable
