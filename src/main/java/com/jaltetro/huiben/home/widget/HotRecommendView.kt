/*
 * Declares a ConstraintLayout view that lazily picks a single book width in pixels: 190 dp on a
 * pad, 120 dp otherwise.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil

class HotRecommendView(context: Context) : ConstraintLayout(context) {

    private val singleBookW by lazy {
        if (DeviceUtil.isPad()) {
            DensityUtil.dp2px(190)
        } else {
            DensityUtil.dp2px(120)
        }
    }
}
