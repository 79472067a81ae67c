/*
 * Pins the app's Resources configuration to a font scale of 1.0. In constraintFontAndScreen it
 * also pins the density to the device's initial display density, read by reflection from the
 * window manager service. Both public methods edit the Configuration returned by res.configuration
 * and call updateConfiguration only when a value actually changed.
 */
package cn.ralneza.android.core.base.util

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.Display

object FontUtil {

    private const val FONT_SCALE  = 1.0f
    /**
     * 获取屏幕真正的密度
     */
    @SuppressLint("PrivateApi", "BlockedPrivateApi")
    private fun getDefaultDisplayDensity(): Int {
        // The reflected getInitialDisplayDensity is called with the default display id; any
        // exception, including a missing hidden method, returns -1.
        return try {
            val wmGlobal = Class.forName("android.view.WindowManagerGlobal")
            val getWManagerMethod = wmGlobal.getMethod("getWindowManagerService")
            getWManagerMethod.isAccessible = true
            val wManagerInstance = getWManagerMethod.invoke(wmGlobal)
            val getDisplayDensityMethod = wManagerInstance.javaClass.getMethod("getInitialDisplayDensity", Int::class.javaPrimitiveType)
            getDisplayDensityMethod.isAccessible = true
            getDisplayDensityMethod.invoke(wManagerInstance, Display.DEFAULT_DISPLAY) as Int
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    private fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels.coerceAtMost(Resources.getSystem().displayMetrics.heightPixels)

    /**
     * Converts the shorter screen side from pixels to dp with integer division: 1200 px at 240 dpi
     * gives 1200*160/240 = 800.
     */
    private fun getSmallDpi(dpi: Int) = getScreenWidth() * 160 / dpi

    /**
     * 强制规定字体大小和密度
     */
    fun constraintFontAndScreen(res: Resources?) {
        if (res == null) {
            return
        }
        val conf = res.configuration
        var shouldUpdate = false
        // fontScale is forced to 1.0, so the user's system font size setting has no effect on
        // these resources.
        if (res.configuration.fontScale != FONT_SCALE) {
            shouldUpdate = true
            conf.fontScale = FONT_SCALE
        }
        //获取失败(-1)时保持原值
        getDefaultDisplayDensity().let {
            if (it != res.configuration.densityDpi && it != -1) {
                shouldUpdate = true
                conf.densityDpi = it
                // smallestScreenWidthDp is recomputed from the new density so that it stays
                // consistent with densityDpi.
                conf.smallestScreenWidthDp = getSmallDpi(it)
            }
        }
        if (shouldUpdate) {
            res.updateConfiguration(conf, res.displayMetrics)
        }
    }

    /**
     * 强制规定字体大小
     */
    fun constraintFontSize(res: Resources?) {
        if (res == null) {
            return
        }
        val conf = res.configuration
        var shouldUpdate = false
        if (res.configuration.fontScale != FONT_SCALE) {
            shouldUpdate = true
            conf.fontScale = FONT_SCALE
        }
        if (shouldUpdate) {
            res.updateConfiguration(conf, res.displayMetrics)
        }
    }

}
