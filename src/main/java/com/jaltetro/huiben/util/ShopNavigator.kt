/*
 * Opens the shop through NewShopHelper.openShop. openShop passes the referrer with a null book
 * type, and openShopWithType passes both values unchanged.
 */
package com.jaltetro.huiben.util

import com.jaltetro.huiben.common.AniBookType

/**
 * 打开商城，参数统一交给 NewShopHelper 处理。
 */
object ShopNavigator {

    fun openShop(referrer: String? = "") {
        openShopWithType(referrer, null)
    }

    fun openShopWithType(referrer: String?, bookType: AniBookType?) {
        NewShopHelper.openShop(referrer, bookType)
    }
}
