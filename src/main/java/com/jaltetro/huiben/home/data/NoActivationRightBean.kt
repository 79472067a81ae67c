/*
 * Holds one unactivated entitlement: a day count kept as a String, a record id from JSON key "id",
 * and an optional activity link.
 */
package com.jaltetro.huiben.home.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NoActivationRightBean(
    val authDurationDay: String,              // 权益天数
    @SerializedName("id")
    val recordId: String,               // 领取记录id
    val activityUrl: String? = null // 权益卡活动链接地址
): Serializable
