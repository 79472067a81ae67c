// Stand-in for the display-cutout helpers of the QuanoZo reader SDK (cn.quanozo, not served): they set a window's
// layoutInDisplayCutoutMode (API 28 and later; older systems have no cutout mode, so nothing is set there).
package cn.quanozo

import android.os.Build
import android.view.WindowManager

object CutoutModeHelper {
    @JvmStatic
    fun setDisplayCutoutMode(params: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode
        }
    }
}

fun WindowManager.LayoutParams.setCutoutMode(mode: Int) {
    CutoutModeHelper.setDisplayCutoutMode(this, mode)
}
