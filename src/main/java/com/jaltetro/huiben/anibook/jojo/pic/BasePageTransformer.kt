/*
 * Builds a ViewPager transformer on which subclasses layer their own effects. Each transformPage
 * call resets rotation, scale, pivot and vertical offset, then cancels the pager's sliding so the
 * pages stack in place. Only the page strictly between positions -1 and 1 is left visible. After
 * that, applyCustomTransform runs for the subclass, and the empty applyOverlay runs last.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import android.view.View
import androidx.viewpager.widget.ViewPager

abstract class BasePageTransformer : ViewPager.PageTransformer {

    private fun isFadeEnabled() = true

    private fun isTranslationDisabled() = false

    private fun applyOverlay(page: View, position: Float) {}

    private fun applyBaseTransform(page: View, position: Float) {
        page.apply {
            //进行平移
            val multiplicator: Float
            rotationX = 0f
            rotationY = 0f
            rotation = 0f
            scaleX = 1f
            scaleY = 1f
            pivotX = 0f
            pivotY = 0f
            translationY = 0f
            // With a width of 1080 and position 0.5, translationX is -540. That offset exactly
            // undoes the pager's own shift.
            multiplicator = -width.toFloat()
            translationX = when (isTranslationDisabled()) {
                true -> 0f
                else -> multiplicator * position
            }
            //进行透明过渡
            //Alpha 处理
            if (isFadeEnabled()) {
                // At position -1 or 1 and beyond, a page gets alpha 0.
                alpha =
                    if (position <= -1f || position >= 1f) {
                        0f
                    } else {
                        1f
                    }
            } else {
                alpha = 1f
            }
        }
    }

    protected abstract fun applyCustomTransform(page: View, position: Float)

    override fun transformPage(page: View, position: Float) {
        applyBaseTransform(page, position)
        applyCustomTransform(page, position)
        applyOverlay(page, position)
    }

    companion object
}
