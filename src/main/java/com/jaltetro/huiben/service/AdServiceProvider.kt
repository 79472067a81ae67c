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
}
