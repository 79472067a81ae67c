/*
 * Applies FontUtil's font size constraint to these Resources.
 */
package cn.ralneza.android.core.base.util

import android.content.res.Resources

fun Resources.constraintFontDisplay() {
    FontUtil.constraintFontSize(this)
}
