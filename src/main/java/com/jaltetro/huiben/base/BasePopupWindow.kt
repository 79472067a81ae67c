/*
 * Base for data-binding pop-ups that can dim the screen with a separate mask window. The
 * constructor inflates getLayoutId, binds it, enables clipping to the screen and applies
 * createBackground with outside touches enabled. Each showAsDropDown or showAtLocation first adds
 * the mask when shouldShowMask returns true, using the anchor's window token. dismiss removes the
 * mask before the popup itself closes, so the mask lasts from show until dismiss.
 */
package com.jaltetro.huiben.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ScreenUtils
import logging.Logger2 as Logger

abstract class BasePopupWindow<VB : ViewDataBinding> @JvmOverloads constructor(context: Context) : PopupWindow(context) {
    private val mContext: Context
    private val mBinding: VB
    private var mMaskView: View? = null
    private val mWindowManager: WindowManager
    /**
     * Called from the constructor, so implementations must not depend on subclass fields, which
     * are not yet initialized at that point.
     */
    abstract fun getLayoutId(): Int
    fun getBinding2(): VB {
        return mBinding
    }

    /** The binding under the name the subclasses use (`binding.x`). */
    @get:JvmName("bindingValue")
    val binding: VB
        get() = mBinding

    /** The same binding in the form some pop-ups call it. */
    fun getBinding(): VB = mBinding

    override fun dismiss() {
        removeMask()
        super.dismiss()
    }

    /** [getContext2] and [getResources2] under the names the subclasses use. */
    val context: Context
        get() = mContext

    val resources: Resources
        get() = mContext.resources

    fun getContext2(): Context {
        return mContext
    }

    fun getResources2(): Resources {
        return mContext!!.resources
    }

    /**
     * Defaults to no mask; subclasses return true to get the dimmed backdrop.
     */
    open fun shouldShowMask(): Boolean {
        return false
    }

    /**
     * Also called from the constructor, with the same restriction as getLayoutId.
     */
    open fun createBackground(): Drawable? {
        return ColorDrawable(Color.TRANSPARENT)
    }

    private fun addMask(v: View?) {
        // Skipped when masking is off or a mask already exists, so repeated shows add at most one
        // mask.
        if (!shouldShowMask() || mMaskView != null) {
            return
        }
        Logger.log("addMask")
        val binder = v?.windowToken
        // Full-screen translucent panel window sized from ScreenUtils and tied to the anchor's
        // window token.
        val params = WindowManager.LayoutParams()
        params.width = ScreenUtils.getScreenWidth()
        params.height = ScreenUtils.getScreenHeight()
        params.format = PixelFormat.TRANSLUCENT
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        params.token = binder
        mMaskView = View(mContext)
        // Whenever system UI visibility changes, the immersive flags are put back on the mask.
        mMaskView!!.setOnSystemUiVisibilityChangeListener { i -> setMaskVisibility(this, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, i) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // R and later hide system bars and mandatory gesture insets through the view's insets
        // controller; older versions set the immersive flags directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mMaskView!!.windowInsetsController
                ?.hide(
                    WindowInsets.Type.systemBars() or WindowInsets.Type.mandatorySystemGestures()
                )
        } else {
            mMaskView!!.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        // Semi-transparent black with alpha 0x7f.
        mMaskView!!.setBackgroundColor(0x7f000000)
        // Back pressed on the mask dismisses the popup, which in turn removes the mask.
        mMaskView!!.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        mWindowManager!!.addView(mMaskView, params)
    }

    private fun removeMask() {
        if (mMaskView != null) {
            // Removed synchronously and cleared, so a later show can add a fresh mask.
            mWindowManager!!.removeViewImmediate(mMaskView)
            mMaskView = null
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        // The mask is added before the popup is shown, in both show methods.
        addMask(anchor)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        addMask(parent)
        super.showAtLocation(parent, gravity, x, y)
    }

    companion object {
        /**
         * The reported visibility in the third argument is not read; the given flags are set every
         * time.
         */
        private fun setMaskVisibility(popup: BasePopupWindow<*>, visibility: Int, unUse: Int) {
            popup.mMaskView!!.systemUiVisibility = visibility
        }
    }

    init {
        mContext = context
        // Inflated with no parent; DataBindingUtil.bind must find a data-binding layout or the !!
        // throws.
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null))
        mBinding = DataBindingUtil.bind<VB>(contentView)!!
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Zero turns off the popup's show and dismiss animations.
        animationStyle = 0
        // Keeps the popup inside the screen: the public API from Q, the reflective
        // setClipToScreenEnabled before that, with failures only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setIsClippedToScreen(true)
        } else {
            try {
                val setClipToScreenEnabled =
                    PopupWindow::class.java.getMethod("setClipToScreenEnabled", Boolean::class.javaPrimitiveType)
                setClipToScreenEnabled.invoke(this, true)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        setBackgroundDrawable(createBackground())
        isOutsideTouchable = true
        isTouchable = true
    }
}
