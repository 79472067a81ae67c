/*
 * Converts dp values to pixels with the display density of the context from ActivityTracker. The
 * three extensions compute the same thing, and DensityUtils exposes them as static calls for Java.
 */
package com.jaltetro.huiben.util

import com.jaltetro.huiben.ActivityTracker
import kotlin.math.roundToInt

/**
 * The result is the value times the density, rounded to the nearest int with halves rounding up.
 * For example, 3 at density 1.5 gives 4.5 and then 5.
 */
fun Int.toPx(): Int {
    return (this * ActivityTracker.getContext().resources.displayMetrics.density).roundToInt()
}

fun Float.floatToPx(): Int {
    return (this * ActivityTracker.getContext().resources.displayMetrics.density).roundToInt()
}

fun Int.dimenIntToPx(): Int {
    return (this * ActivityTracker.getContext().resources.displayMetrics.density).roundToInt()
}

/**
 * The conversions above as calls on one object, for the callers that write DensityUtils.x(dp).
 */
object DensityUtils {
    @JvmStatic
    fun dimenIntToPx(dp: Int): Int = dp.dimenIntToPx()

    @JvmStatic
    fun intToPx(dp: Int): Int = dp.toPx()

    @JvmStatic
    fun dp2px(dp: Int): Int = dp.toPx()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp.toPx()

    @JvmStatic
    fun floatToPx(dp: Float): Int = dp.floatToPx()
}
