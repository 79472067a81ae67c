/*
 * Shows a full-screen, focusable popup at the top of an activity with a title and description, and
 * shifts the content down by a top margin that depends on the device type. The flag set through
 * updateFlag decides whether a touch or the back key dismisses it; until the flag is true, both
 * are consumed and the popup stays. show fills in the text, then anchors the popup to the view of
 * the last fragment when that fragment is a DialogFragment, or otherwise to the activity's decor
 * view. It defers the display when the anchor has no window token yet.
 */
package com.jaltetro.lib.permission

import android.os.Build
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jaltetro.lib.privacy.R
import kotlinx.coroutines.launch
import logging.Logger2

class HintPopupWindow(val context: FragmentActivity) : PopupWindow(){
    /**
     * False by default, so the popup cannot be dismissed by touch or back until updateFlag(true)
     * is called.
     */
    private var flag = false

    init {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.privacy_permission_hint_layout, null)
        this.width = ScreenUtils.getScreenWidth()
        this.height = ScreenUtils.getScreenHeight()
        this.animationStyle = 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setIsClippedToScreen(true)
        } else {
            // Below API 29 the clipping setter is reached by reflection; if the lookup or the call
            // fails, the exception is only logged and the popup is still built.
            try {
                val method = PopupWindow::class.java.getMethod("setClipToScreenEnabled", Boolean::class.java)
                method.invoke(this, true)
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
        this.isOutsideTouchable = false
        this.isTouchable = true
        this.isFocusable = true

        // Returning true for every event consumes all touches, so none reach the content view.
        this.setTouchInterceptor { v, event ->
            if (flag) {
                dismiss()
            }
            // 这里返回true，表示消耗此次事件，PopupWindow不做其他操作了
            true
        }

        // Only the back key is consumed; other keys return false and keep their normal handling.
        contentView.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (flag) {
                    dismiss()
                }
                true
            } else {
                false
            }
        }
    }

    private fun showPopOnTop(showParentView : View?){
        // A null parent means nothing is shown; a parent without a window token is swapped for the
        // activity's decor view so that showAtLocation gets that view instead.
        val rootView = if (showParentView == null) {
            Logger2.logMessage("HintPopupWindow showAtLocation prentView is null")
            null
        } else {
            if (showParentView.windowToken == null) {
                Logger2.i("HintPopupWindow showAtLocation,check parent view window token is null,showParentView:${showParentView}")
                context.window.decorView
            } else {
                showParentView
            }
        }
        rootView ?: return
        showAtLocation(rootView, Gravity.TOP, 0, 0)
    }

    fun show(title: String, desc: String) {
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        val tvDesc = contentView.findViewById<TextView>(R.id.tvDesc)
        val root = contentView.findViewById<View>(R.id.vRoot)
        tvTitle.text = title
        tvDesc.text = desc
        val topPad = if (DeviceUtils.isTablet()) {
            tvTitle.textSize = 17.0f
            tvDesc.textSize = 14.0f
            context.resources.getDimension(R.dimen.privacy_permission_top_pad)
        } else {
            context.resources.getDimension(R.dimen.privacy_permission_top_mob)
        }
        // Showing on a finishing or destroyed activity is skipped, after the texts and sizes have
        // already been set.
        if (context.isFinishing || context.isDestroyed) {
            Logger2.i("页面已经被销毁")
            return
        }
        val frList = context.supportFragmentManager.fragments
        // Only the most recently added fragment is checked, so a DialogFragment that sits below a
        // later plain fragment is not used as the anchor.
        val isDialogShowing = if(frList.isNotEmpty()){
            frList.last()
        }else{
            null
        }
        val lp = root.layoutParams as FrameLayout.LayoutParams
        lp.topMargin = topPad.toInt()

        if (isDialogShowing is DialogFragment) {
            val view = isDialogShowing.view
            if (view?.windowToken == null) {
                val showParentView = view
                Logger2.i("HintPopupWindow showAtLocation view window token is null,showParentView:${showParentView}")
                // When the dialog's view is not attached, the display runs from a coroutine tied
                // to the activity's lifecycle; a null view still ends in showPopOnTop returning
                // without showing.
                context.lifecycleScope.launch {
                    showPopOnTop(showParentView)
                }
            } else {
                showPopOnTop(view)
            }
        } else {
            val showParentView = context.window.decorView
            if (showParentView?.windowToken == null) {
                Logger2.i("HintPopupWindow showAtLocation view window token is null,showParentView:${showParentView}")
                // Posting defers the display to a later run on the decor view's queue instead of
                // showing against a view without a window token.
                showParentView.post {
                    showPopOnTop(showParentView)
                }
            } else {
                showPopOnTop(showParentView)
            }
        }
    }

    fun updateFlag(flag: Boolean) {
        this.flag = flag
    }
}
