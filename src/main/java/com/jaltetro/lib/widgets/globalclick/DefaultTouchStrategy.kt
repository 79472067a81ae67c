/*
 * Plays a one-shot click animation at a touch point: each onActionDown call builds a PAGView from
 * a random asset, adds it to the given ViewGroup, plays it once and removes it one second later.
 */
package com.jaltetro.lib.widgets.globalclick

import android.graphics.PointF
import android.view.ViewGroup

import com.jaltetro.lib.widgets.globalclick.internal.OnTouchStrategy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.libpag.PAGFile
import org.libpag.PAGView

class DefaultTouchStrategy : OnTouchStrategy {

    private val mainScope = MainScope()

    override fun onActionDown(displayViewGroup: ViewGroup, point: PointF) {

        mainScope.launch(Dispatchers.Main) {
            // The range is inclusive, so the asset is one of click1.pag through click4.pag.
            val index = (1..4).random()
            PAGView(displayViewGroup.context)
                .apply {
                    composition = PAGFile.Load(
                        displayViewGroup.context.assets,
                        "click$index.pag"
                    )
                    isClickable = false
                    isEnabled = false
                    isFocusable = false
                    setRepeatCount(0)
                    // Subtracting half of the 220-pixel layout size centres the view on the touch,
                    // so a touch at (300, 500) places it at (190, 390).
                    x = point.x - 110
                    y = point.y - 110
                    displayViewGroup.addView(this, ViewGroup.LayoutParams(220, 220))

                    play()
                    postDelayed({
                        (parent as ViewGroup).removeView(this)
                    },1000)

                }

        }


    }

}
