/*
 * Four names for one conversion: each passes its dp value to DensityUtils.dimenIntToPx and returns
 * the pixel result unchanged.
 */
package com.jaltetro.huiben.util

/**
 * 设计稿尺寸（dp）换算为px；adapt 与 dp 同义（屏幕适配已体现在density中）。
 */
object DimenUtils {
    @JvmStatic
    fun adapt(dp: Int): Int = DensityUtils.dimenIntToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = DensityUtils.dimenIntToPx(dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = DensityUtils.dimenIntToPx(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = DensityUtils.dimenIntToPx(dp)
}
