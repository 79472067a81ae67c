/*
 * Serializable request body that names a book flag and the user's coupon id.
 */
package com.jaltetro.huiben.home.data

import java.io.Serializable

data class UseCouponRequestBody(val bookFlag: String, val userCouponId: Int) : Serializable
