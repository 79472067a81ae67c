package setup

import android.app.Activity
import android.view.WindowManager

/**
 * Prepares the window of an activity that shows a web page: hardware acceleration on, which the
 * WebView needs for video and animated pages.
 */
object ActivitySetup {
    @JvmStatic
    fun setup(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }
}
