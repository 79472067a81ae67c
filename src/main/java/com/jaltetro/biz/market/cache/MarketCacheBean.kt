package com.jaltetro.biz.market.cache

/**
 * Description: 缓存Bean
 */
data class MarketCacheBean(
    val mallId: String? = null,// 商城ID
    val productKey: String?= null,// 商城Key
    val productSecret: String?= null,// 商城密钥
    val isAgreeProtocol: Boolean? = false,
    val userInfo: UserInfo?= null,
    val adPosition: String? = "mall",// 默认是 mall
    val customParameters: Map<String , Any>? = mutableMapOf() // 自定义参数
)
