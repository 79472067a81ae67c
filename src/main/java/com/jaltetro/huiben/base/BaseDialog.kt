package com.jaltetro.huiben.base

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A full-window panel over the current screen (the grown-up check of the developer panel): the
 * binding of [getLayoutId] shown in a focusable popup window on [background].
 */
abstract class BaseDialog<VB : ViewDataBinding>(private val context: Context) {

    private val popup = PopupWindow(context)

    private val mBinding: VB

    abstract fun getLayoutId(): Int

    /** What shows around the panel; none by default. */
    open val background: Drawable?
        get() = null

    var width: Int
        get() = popup.width
        set(value) {
            popup.width = value
        }

    var height: Int
        get() = popup.height
        set(value) {
            popup.height = value
        }

    val isShowing: Boolean
        get() = popup.isShowing

    init {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false)
        popup.contentView = mBinding.root
        popup.setBackgroundDrawable(background)
        popup.isFocusable = true
    }

    fun getBinding(): VB = mBinding

    fun getResource(): Resources = context.resources

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        popup.showAtLocation(parent, gravity, x, y)
    }

    open fun dismiss() {
        popup.dismiss()
    }
}
