package com.jaltetro.biz.market.net

import serialization.JsonName

/**
 * Nullable fields may be absent in the response. A missing landscape reads as false by default,
 * but an explicit null stays null.
 */
data class MarketEntity(
        @JsonName("id") val id: Int,
        // 商城id
        @JsonName("mallId") val mallId: String? = null,
        // 是否开启订单列表
        @JsonName("orderSwitch") val orderSwitch: Boolean,
        // 是否开启礼券
        @JsonName("couponSwitch") val couponSwitch: Boolean,
        // 是否开启在线客服
        @JsonName("customerSwitch") val customerSwitch: Boolean,
        // 是否开启登录
        @JsonName("loginSwitch") val loginSwitch: Boolean,
        // 模版样式类型
        @JsonName("templateKey") val templateKey: String? = null,
        // 是否支持横屏
        @JsonName("landscape") val landscape: Boolean? = false
)
