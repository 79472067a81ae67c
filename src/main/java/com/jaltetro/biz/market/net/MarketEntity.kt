/*
 * Gson model of the mall settings that MarketHttpClient.mallInfo returns inside a ResponseWrapper.
 */
package com.jaltetro.biz.market.net

import com.google.gson.annotations.SerializedName

/**
 * The fields mallId, templateKey and landscape are nullable, so readers must treat null as well as
 * false or empty.
 */
data class MarketEntity(
        @SerializedName("id") val id: Int,
        // 商城id
        @SerializedName("mallId") val mallId: String? = null,
        // 是否开启订单列表
        @SerializedName("orderSwitch") val orderSwitch: Boolean,
        // 是否开启礼券
        @SerializedName("couponSwitch") val couponSwitch: Boolean,
        // 是否开启在线客服
        @SerializedName("customerSwitch") val customerSwitch: Boolean,
        // 是否开启登录
        @SerializedName("loginSwitch") val loginSwitch: Boolean,
        // 模版样式类型
        @SerializedName("templateKey") val templateKey: String? = null,
        // 是否支持横屏
        @SerializedName("landscape") val landscape: Boolean? = false
)
