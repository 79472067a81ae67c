/*
 * Lets callers supply the show and hide animators for a floating view. Each method is given the
 * view, its window layout params, the WindowManager and the EasyFloat SidePattern, and returns an
 * Animator.
 */
package app.ui.floating

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern

/**
 * 动画工厂接口，定义创建显示动画和隐藏动画的方法
 */
interface FloatAnimatorFactory {
    fun createShowAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator

    fun createHideAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator
}
