package com.jaltetro.biz.market

/**
 * description：商城常量值
 */
object MarketConstants {

    /**
     * 商城token
     */
    const val TOKEN = "token"

    /**
     * 商城标识
     */
    const val IDENTIFY = "identifying"

    /**
     * 商城bundleId
     */
    const val BUNDLE_ID = "bundleID"

    /**
     * 商城productKey
     */
    const val PRODUCT_KEY = "productKey"

    /**
     * 商城mallId
     */
    const val MALL_ID = "mallId"

}
