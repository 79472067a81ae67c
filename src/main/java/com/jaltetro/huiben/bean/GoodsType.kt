/*
 * Enum of goods kinds, each carrying a fixed string tag.
 */
package com.jaltetro.huiben.bean

enum class GoodsType(val tag:String) {
    VIP("VIP"),
    COUPON("ss"),
    PHYSICAL("sss"),
    UNKNOWN("1111")
}
