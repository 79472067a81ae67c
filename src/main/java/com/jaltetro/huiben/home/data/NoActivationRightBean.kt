package com.jaltetro.huiben.home.data

import json.JsonName
import java.io.Serializable

/**
 * authDurationDay is a String, so it must be parsed before any day arithmetic.
 */
data class NoActivationRightBean(
    val authDurationDay: String,              // 权益天数
    @JsonName("id")
    val recordId: String,               // 领取记录id
    val activityUrl: String? = null // 权益卡活动链接地址
): Serializable
