/*
 * Holds process-wide mutable state in plain HashSets and HashMaps with no locking. This covers key
 * sets, the current user key and new-user flag, and a coupon-to-book map. It also gives a lookup
 * from age keys to zero-based indexes.
 */
package com.jaltetro.huiben.constant

import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.CouponBean

object AgeAndCouponCache {
    val visitedKeys = HashSet<String>()
    val pendingKeys = HashSet<String>()
    /** 已领取卡片的绘本 (book codes whose card has been collected) */
    val consumedBookCodes = HashSet<String>()

    var userKey: String? = null
    var newUser: Boolean = false

    var ready: Boolean = false
        private set

    /**
     * 优惠券-绘本映射
     */
     val couponAniBookMap: HashMap<String, Triple<CouponBean, AniBookBean, Int>> = hashMapOf()

    /**
     * Maps "age_1" to "age_13" onto 0 to 12, so "age_5" gives 4; null or any other key gives -1.
     */
    fun getAgeIndex(ageKey: String?): Int {
        return when (ageKey) {
            "age_1" -> 0
            "age_2" -> 1
            "age_3" -> 2
            "age_4" -> 3
            "age_5" -> 4
            "age_6" -> 5
            "age_7" -> 6
            "age_8" -> 7
            "age_9" -> 8
            "age_10" -> 9
            "age_11" -> 10
            "age_12" -> 11
            "age_13" -> 12
            else -> -1
        }
    }
}
