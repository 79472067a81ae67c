/*
 * Shows a configurable message dialog whose texts, flags, button background and text sizes all
 * come from the fragment arguments. initData first calls readArguments, then applies those values
 * to the views and hands this instance to the binding, so view setup must not run before the
 * fields are read. Each of the four public click handlers plays the button sound and forwards to
 * one listener callback; only the close handler can also dismiss.
 */
package com.jaltetro.huiben.common

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.R
import com.jaltetro.huiben.base.databinding.BaseDialogMessageBinding
import com.jaltetro.huiben.util.SoundHelper

class MsgDialog : BaseDialogFragment<BaseDialogMessageBinding>() {

    /**左侧按钮*/
    var isShowLeftBtn: Boolean = true
        private set

    var leftBtnText: String = ""
        private set
    var rightBtnText: String = ""
        private set
    /**
     * -1f means not set, so the button keeps its layout text size.
     */
    private var leftBtnTextSize = -1f
    private var rightBtnTextSize = -1f

    /**标题*/
    var title: String = ""
        private set
    private var content = ""
    var isShowCloseBtn = true
        private set

    /**提示信息*/
    var hintText = ""
        private set
    /**
     * Drawable resource id applied to cancelButton; readArguments may override it.
     */
    private var rightBtnBackground: Int  = R.drawable.shape_r50_de694d
    private var showTitle : Boolean =true
    /**
     * When false, onCloseBtnClick leaves dismissing to the listener.
     */
    private var closeBtnDismiss: Boolean = true

    private var listener: DialogClickListener? = null

    override fun setLayoutId(): Int = R.layout.base_dialog_message

    override fun initData(savedInstanceState: Bundle?) {
        readArguments()
        // INVISIBLE rather than GONE keeps the space of tipText in the layout.
        binding.tipText.visibility = if (showTitle) View.VISIBLE else View.INVISIBLE
        binding.dialog = this
        // The content argument, parsed as HTML, goes into titleText; title itself is not set here.
        binding.titleText.text = Html.fromHtml(content)
        binding.cancelButton.background = ResourcesCompat.getDrawable(resources, rightBtnBackground, requireContext().theme)

        binding.cancelButton.setPadding(0,0,0,0)
        // The right size goes to cancelButton and the left size to confirmButton; textSize takes
        // scaled pixels.
        if (rightBtnTextSize != -1f){
            binding.cancelButton.textSize = rightBtnTextSize
        }
        if (leftBtnTextSize != -1f){
            binding.confirmButton.textSize = leftBtnTextSize
        }
    }

    private fun readArguments() {
        // There are two fallbacks: a missing key gives the default, and a key stored with a blank
        // value is reset by the blank checks below.
        title = arguments?.getString("title", getString(R.string.base_hint)) ?: getString(R.string.base_hint)
        content = arguments?.getString("contentText", "") ?: ""
        isShowLeftBtn = arguments?.getBoolean("showLeftBtn", true) ?: true
        isShowCloseBtn = arguments?.getBoolean("showCloseBtn", true) ?: true
        leftBtnText = arguments?.getString("leftBtnText", getString(R.string.base_cancel)) ?: getString(R.string.base_cancel)
        rightBtnText = arguments?.getString("rightBtnText", getString(R.string.base_enter)) ?: getString(R.string.base_enter)

        rightBtnBackground = arguments?.getInt("rightBtnBackground", R.drawable.shape_r50_de694d) ?: R.drawable.shape_r50_de694d

        if (title.isBlank()) title = getString(R.string.base_hint)
        if (leftBtnText.isBlank()) leftBtnText = getString(R.string.base_cancel)
        if (rightBtnText.isBlank()) rightBtnText = getString(R.string.base_enter)

        hintText = arguments?.getString("hintText", "") ?: ""

        closeBtnDismiss = arguments?.getBoolean("closeBtnDismiss", true) ?: true
        // Read from the key showTile.
        showTitle = arguments?.getBoolean("showTile", true) ?: true
        leftBtnTextSize = arguments?.getFloat("leftBtnTextSize", -1f) ?: -1f
        rightBtnTextSize = arguments?.getFloat("rightBtnTextSize", -1f) ?: -1f

    }

    /**
     * Forwards to onTip; with no listener only the sound plays.
     */
    fun onLeftBtnClick(v: View) {
        SoundHelper.playButtonSound()
        listener?.onTip(v, this)
    }

    /**
     * Dismisses first when closeBtnDismiss is true, then calls onConfirm, so the listener still
     * runs after dismiss.
     */
    fun onCloseBtnClick(v: View) {
        SoundHelper.playButtonSound()
        if (closeBtnDismiss) {
            dismiss()
        }
        listener?.onConfirm(v, this)
    }

    fun onRightBtnClick(v: View) {
        SoundHelper.playButtonSound()
        listener?.onCancel(v, this)
    }

    /**
     * Forwards to onExtra, not onConfirm, which only the close handler calls.
     */
    fun onConfirmClick(v: View) {
        SoundHelper.playButtonSound()
        listener?.onExtra(v, this)
    }

    /**
     * Held only in this field, so a recreated fragment starts with no listener until it is set
     * again.
     */
    fun setClickListener(listener: DialogClickListener?) {
        this.listener = listener
    }

}
