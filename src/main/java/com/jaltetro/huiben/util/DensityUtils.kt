package com.jaltetro.huiben.util

import com.jaltetro.huiben.ActivityTracker
import kotlin.math.roundToInt

/**
 * This converts dp to px with rounding. For example, 10 at density 2.75 is 27.5, which rounds to
 * 28.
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
