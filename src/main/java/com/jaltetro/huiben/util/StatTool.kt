/*
 * Opens the shop from the member entry, passing the referrer on.
 */
package com.jaltetro.huiben.util

/**
 * 入口点击：会员（商城）入口。
 */
object StatTool {
    /** 打开商城，[referrer] 为来源 */
    @JvmStatic
    fun shop(referrer: String) {
        ShopNavigator.openShop(referrer)
    }
}
