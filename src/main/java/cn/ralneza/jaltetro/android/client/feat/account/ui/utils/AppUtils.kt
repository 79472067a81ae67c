/*
 * Converts between dp and px using the screen density, rounding by adding 0.5 before truncating.
 * For example, 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.Context

/**
 * dp 与 px 换算（四舍五入）。
 */
object AppUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = dp2px(context, dp.toFloat())

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(context: Context, px: Float): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()
}
