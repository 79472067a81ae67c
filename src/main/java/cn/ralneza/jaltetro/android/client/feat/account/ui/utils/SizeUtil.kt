/*
 * Converts dp to px using the system density, rounding half up: 10f at a density of 2.75 gives 28.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.res.Resources

fun Float.dp2px(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (this * scale + 0.5f).toInt()
}
