package com.jaltetro.huiben.util

/**
 * Entry clicks that lead to the shop (VIP button, settings VIP info, try-read end, /shop/home deep
 * link): opens the shop with the entry's name as its referrer.
 */
object ClickTracker {

    @get:JvmName("instance")
    val instance: ClickTracker
        get() = this

    @JvmStatic
    fun getInstance(): ClickTracker = this

    fun track(entry: String) {
        ShopNavigator.openShop(entry)
    }
}
