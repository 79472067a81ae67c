/*
 * Keeps content above the soft keyboard by padding the content view's first child instead of
 * letting the window resize. fixAndroidBug5497 clears the resize flag, records how much of the
 * content view is hidden, and registers a global layout listener. When that hidden height changes,
 * the child's bottom padding becomes its original padding plus the decor view's hidden height.
 * Gaps no larger than the status bar plus navigation bar height count as zero, so the bars alone
 * never add padding.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import kotlin.math.abs

/** 解决软键盘遮盖 */
object KeyboardUtils {

    fun fixAndroidBug5497(activity: Activity) {
        fixAndroidBug5497(activity.window)
    }

    /**
     * 解决软键盘遮盖
     */
    fun fixAndroidBug5497(window: Window) {
        // 设置键盘软件盘模式
        window.setSoftInputMode(window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE.inv())

        // 原textview可见的底部的高度（键盘弹出时高度）
        var contentViewInvisibleHeightPre5497 = intArrayOf(getContentViewInvisibleHeight(window))

        // 键盘分辨率发生变化
        val frameLayout = window.findViewById<View>(android.R.id.content) as FrameLayout
        // The first child and its bottom padding at call time form the baseline, and each call
        // registers another listener with its own baseline.
        val viewChild = frameLayout.getChildAt(0)
        val paddingBottom = viewChild.paddingBottom
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // 窗口内容可见的底部
            val contentViewInvisibleHeight = getContentViewInvisibleHeight(window)
            // 若不相同，说明有软件盘出现。
            if (contentViewInvisibleHeightPre5497[0] != contentViewInvisibleHeight) {

                viewChild.setPadding(
                    viewChild.paddingLeft,
                    viewChild.paddingTop,
                    viewChild.paddingRight,
                    paddingBottom + getDecorViewInvisibleHeight(window)
                )
                contentViewInvisibleHeightPre5497[0] = contentViewInvisibleHeight
            }
        }
        frameLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * 窗口内容可见的底部（计算View的可见高度）
     * appHeight = completeScreenHeight - getAppHeight
     * statusHeight = statusHeight
     * bottomInvisibleHeight = completeScreenHeight - appHeight - statusHeight
     */
    private fun getContentViewInvisibleHeight(window: Window): Int {
        val contentView = window.findViewById<View>(android.R.id.content) ?: return 0
        val appHeight = Rect()  // 统计activity里所有view的矩形
        contentView.getWindowVisibleDisplayFrame(appHeight)
        // 可见底部 - 全屏高度
        val invisibleHeight = abs(contentView.bottom - appHeight.bottom)
        // For example, with bars totalling 180 px, a 900 px gap returns 900 and a 150 px gap
        // returns 0.
        return if (invisibleHeight > UtilsBridge.statusBarHeight + UtilsBridge.navBarHeight) {
            invisibleHeight
        } else {
            0
        }
    }

    /**
     * Shared by all windows, this holds the last bars-only gap, which is subtracted from later
     * keyboard gaps so the padding equals the keyboard alone.
     */
    private var sDecorViewDelta = 0

    /** 窗口内容不可见的底部（计算dialog的可见高度）*/
    private fun getDecorViewInvisibleHeight(window: Window): Int {
        val decorView = window.decorView
        val outRect = Rect()
        decorView.getWindowVisibleDisplayFrame(outRect)
        // 全屏高度 - 可见底部
        val invisibleHeight = abs(decorView.bottom - outRect.bottom)
        if (invisibleHeight <= UtilsBridge.navBarHeight + UtilsBridge.statusBarHeight) {
            sDecorViewDelta = invisibleHeight
            return 0
        }
        // For example, a stored 120 px gap and a 1020 px gap with the keyboard open give 900 px of
        // padding.
        return invisibleHeight - sDecorViewDelta
    }

}
