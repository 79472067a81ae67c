/*
 * Detects magic-window mode by searching the configuration's text form for a fixed tag.
 */
package cn.ralneza.android.core.base.util

import android.content.Context

object HWMagicWindowUtils {
    fun isHWMagicWindow(context: Context): Boolean {
        val resourcesStr = context.resources.configuration.toString()
        val tag = "hw-magic-windows"
        return resourcesStr.contains(tag)
    }
}
