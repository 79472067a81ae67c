/*
 * Serializable pairing of an optional read coupon with an integer hasAccess defaulting to 0.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class CouponAccess(
    val userReadCouponResp: CouponBean?,
    val hasAccess: Int = 0
) : Serializable
