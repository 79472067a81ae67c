/*
 * Extension shortcuts: dp values become pixels through DensityUtils, and a view's layout params
 * are read as MarginLayoutParams.
 */
package com.jaltetro.huiben.util

import android.view.View
import android.view.ViewGroup

/*
 * dp 换算与布局参数的扩展写法。
 */

/** dp 转 px */
val Int.dp: Int
    get() = DensityUtils.dimenIntToPx(this)

/**
 * Same conversion as dp.
 */
val Int.dp2Px: Int
    get() = DensityUtils.dimenIntToPx(this)

fun Int.dpPxInt(): Int = DensityUtils.dimenIntToPx(this)

/**
 * Float dp values go through floatToPx and give an Int.
 */
val Float.dpPx: Int
    get() = DensityUtils.floatToPx(this)

/** 可设置外边距的布局参数；父布局不支持外边距时为null */
fun View.marginParams(): ViewGroup.MarginLayoutParams? = layoutParams as? ViewGroup.MarginLayoutParams

/**
 * Alias of marginParams; null when the params are not MarginLayoutParams.
 */
fun View.marginLayoutParams(): ViewGroup.MarginLayoutParams? = marginParams()

fun View.layoutParamsOf(): ViewGroup.MarginLayoutParams? = marginParams()
