/*
 * Converts dp and sp to pixels using the display metrics of ActivityTracker's context, which are
 * read afresh on every call.
 */
package com.jaltetro.huiben.util

import android.util.TypedValue
import com.jaltetro.huiben.ActivityTracker
import kotlin.math.roundToInt

/**
 * dp/sp 与 px 的换算（同 DensityUtils 的取整方式：四舍五入）。
 */
object DensityUtil {
    private val displayMetrics
        get() = ActivityTracker.getContext().resources.displayMetrics

    @JvmStatic
    fun dp2px(dp: Int): Int = dp.toPx()

    @JvmStatic
    fun dp2px(dp: Float): Int = dp.floatToPx()

    @JvmStatic
    fun dp(dp: Int): Int = dp.toPx()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp.toPx()

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp.floatToPx()

    @JvmStatic
    fun sizeToPx(dp: Int): Int = dp.toPx()

    @JvmStatic
    fun dpFloat2px(dp: Float): Int = dp.floatToPx()

    /** 不取整的px值 */
    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = dp * displayMetrics.density

    /**
     * Keeps the fraction: 3dp at density 2.75 gives 8.25.
     */
    @JvmStatic
    fun dp2pxF(dp: Int): Float = dp * displayMetrics.density

    /**
     * Rounds the scaled sp value to the nearest pixel, so 10.5 becomes 11.
     */
    @JvmStatic
    fun spToPx(sp: Int): Int = sp2px(sp.toFloat()).roundToInt()

    @JvmStatic
    fun sp2px(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics)
}
