package com.jaltetro.huiben.service

import cn.ralneza.build.jservice.JServiceManager

/**
 * The book service (JService [CouponService]) under the names its callers use.
 */
object ActionServiceProvider {
    @JvmStatic
    fun getService(): CouponService? = JServiceManager.instance.getService(CouponService::class.java)

    @JvmStatic
    fun get(): CouponService? = getService()

    @JvmStatic
    fun getCouponService(): CouponService? = getService()

    @JvmStatic
    fun provideCouponService(): CouponService? = getService()

    @JvmStatic
    fun service(): CouponService? = getService()
}
