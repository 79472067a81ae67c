/*
 * Request body for the POST settings call; the platform defaults to phone.
 */
package com.jaltetro.biz.market.net

data class MarketInfoRequest(
    val platformType: String = MarketService.TYPE_PHONE,
    val userDimensionValue: MutableMap<String, String>,
)
