/*
 * Slides the floating window sideways by animating its LayoutParams.x and applying each value
 * through the WindowManager. Show runs from an off-screen x back to the current x, and hide runs
 * from the current x out; outsideX picks the off-screen x.
 */
package floatanim

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager
import app.ui.floating.FloatAnimatorFactory
import com.lzf.easyfloat.enums.SidePattern

/**
 * The floating window's default animation: it slides in from the nearer screen side (or the side the
 * pattern names) and slides back out to it.
 */
class DefaultFloatAnimator : FloatAnimatorFactory {

    override fun createShowAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator = slide(view, params, windowManager, outsideX(view, params, sidePattern), params.x)

    override fun createHideAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator = slide(view, params, windowManager, params.x, outsideX(view, params, sidePattern))

    /**
     * Left and right patterns fix the side; otherwise the window's centre decides, e.g. x 100,
     * width 200, screen 1080: 100 + 100 = 200 < 540, so the window leaves at -200, just past the
     * left edge.
     */
    private fun outsideX(view: View, params: WindowManager.LayoutParams, sidePattern: SidePattern): Int {
        val screenWidth = view.resources.displayMetrics.widthPixels
        // Falls back to the measured width before the first layout, while width is still 0.
        val width = if (view.width > 0) view.width else view.measuredWidth
        val toStart = when (sidePattern) {
            SidePattern.LEFT, SidePattern.RESULT_LEFT -> true
            SidePattern.RIGHT, SidePattern.RESULT_RIGHT -> false
            else -> params.x + width / 2 < screenWidth / 2
        }
        return if (toStart) -width else screenWidth
    }

    private fun slide(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, from: Int, to: Int): Animator =
        ValueAnimator.ofInt(from, to).apply {
            duration = 300
            addUpdateListener {
                params.x = it.animatedValue as Int
                if (view.isAttachedToWindow) windowManager.updateViewLayout(view, params)
            }
        }
}
