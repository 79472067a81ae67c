/*
 * Serializable coupon lists, split into enabled, expired and used groups.
 */
package com.jaltetro.huiben.user.net.bean

import com.jaltetro.huiben.bean.CouponBean

import java.io.Serializable

data class MyCouponBean(
    val enableList: ArrayList<CouponBean>,
    val expiredList: ArrayList<CouponBean>,
    val usedList: ArrayList<CouponBean>
) : Serializable
