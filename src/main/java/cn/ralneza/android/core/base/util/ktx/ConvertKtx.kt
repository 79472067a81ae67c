/*
 * Unit helpers for sizes: dp and sp convert to pixels through ConvertUtils, while px returns the
 * value unchanged.
 */
package cn.ralneza.android.core.base.util.ktx

import com.blankj.utilcode.util.ConvertUtils

fun Int.dp(): Int = ConvertUtils.dp2px(this.toFloat())

fun Int.px(): Int = this

fun Int.sp(): Int = ConvertUtils.sp2px(this.toFloat())

fun Float.px(): Float = this

/**
 * dp2px returns an Int, so the Float result has no fraction.
 */
fun Float.dp(): Float = ConvertUtils.dp2px(this).toFloat()

fun Float.sp(): Float = ConvertUtils.sp2px(this).toFloat()
