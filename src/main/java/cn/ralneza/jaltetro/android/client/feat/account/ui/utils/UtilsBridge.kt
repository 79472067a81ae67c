package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.annotation.SuppressLint
import android.content.res.Resources

/**
 * System bar heights, read from the framework's dimensions (0 where the system has none).
 */
object UtilsBridge {

    val statusBarHeight: Int
        get() = systemDimen("status_bar_height")

    val navBarHeight: Int
        get() = systemDimen("navigation_bar_height")

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemDimen(name: String): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
