/*
 * Restricts Int values annotated with it to three ActivityInfo orientations (landscape, portrait
 * and sensor landscape), so lint flags any other int; the annotation is also kept at runtime.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.screen

import android.content.pm.ActivityInfo
import androidx.annotation.IntDef

@IntDef(value = [ScreenOrientation.LANDSCAPE, ScreenOrientation.PORTRAIT, ScreenOrientation.SENSOR_LANDSCAPE])
@Retention(AnnotationRetention.RUNTIME)
annotation class ScreenOrientation {
    companion object {
        const val LANDSCAPE: Int = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        const val PORTRAIT: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        const val SENSOR_LANDSCAPE: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
