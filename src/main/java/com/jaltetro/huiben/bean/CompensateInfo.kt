/*
 * Tracks make-up clock-in chances as a received flag plus a remaining count that callers decrease
 * or increase.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

/**
 * 补卡机会
 */
data class CompensateInfo(
    val hasRceived: Int,
    var remainingTimes: Int
) : Serializable {
    fun isHasRceived(): Boolean {
        return hasRceived == 1
    }

    /**
     * 使用补卡次数
     */
    fun reducePointNum(): Int {
        // Floors at zero: from 0 the decrement gives -1, which is reset, so 0 is returned.
        remainingTimes--
        if (remainingTimes < 0) {
            remainingTimes = 0
        }
        return remainingTimes
    }

    /**
     * 添加补卡机会
     */
    fun addRePointNum(addRePointNum: Int) {
        remainingTimes += addRePointNum
    }
}
