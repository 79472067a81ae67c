/*
 * Normalizes color strings that may lack a leading # and parses them into color ints, falling back
 * to a default when the input is null or cannot be parsed.
 */
package cn.ralneza.android.core.base.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

object ColorUtil {
    @JvmStatic
    fun getColor(color: String?): String? {
        return if (color.isNullOrEmpty()) {
            null
        } else if (color.startsWith("#")) {
            color
        } else {
            "#$color"
        }
    }

    @JvmStatic
    fun parseColor(color: String?): Int {
        return parseColor(color, -0x1000000)
    }

    @JvmStatic
    fun setShapeColor(view: View?, color: String?) {
        val background = view?.background
        // Only GradientDrawable backgrounds are recolored; any other background is left unchanged.
        if (background != null && background is GradientDrawable) {
            background.setColor(parseColor(color ?: "#0D000000"))
        }
    }

    @JvmStatic
    fun parseColor(color: String?, default: Int): Int {
        if (color == null) {
            return default
        }
        try {
            // A missing # is added, so "FF0000" parses like "#FF0000"; malformed text throws
            // inside Color.parseColor and returns default instead.
            return if (color.startsWith("#")) {
                Color.parseColor(color)
            } else {
                Color.parseColor("#$color")
            }
        } catch (e: Exception) {
            return default
        }
    }

}
