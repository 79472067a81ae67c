package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

/**
 * The book-opening service ([CouponService]) under the name its callers use (the Tatsuya ad opens
 * its book through `AdServiceProvider.getAdService()?.openBook(...)`); null while no implementation
 * is registered.
 */
object AdServiceProvider {
    @JvmStatic
    fun getAdService(): CouponService? = JServiceManager.instance.getService(CouponService::class.java)

    /** The same book service under the other names the home pages call it by. */
    @JvmStatic
    fun getService(): CouponService? = getAdService()

    @JvmStatic
    fun get(): CouponService? = getAdService()

    @JvmStatic
    fun service(): CouponService? = getAdService()

    @JvmStatic
    fun getBookService(): CouponService? = getAdService()

    @JvmStatic
    fun getBookDownloadService(): CouponService? = getAdService()

    @get:JvmName("bookDownloadService")
    @JvmStatic
    val bookDownloadService: CouponService?
        get() = getAdService()
}
