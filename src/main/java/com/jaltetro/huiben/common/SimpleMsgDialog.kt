/*
 * Shows a plain dialog with a transparent window background, two text fields and three buttons.
 * setUp fills the texts from the constructor and makes the close, left and right buttons all just
 * dismiss, with no callback.
 */
package com.jaltetro.huiben.common

import android.content.Context
import com.jaltetro.huiben.base.BaseBindingDialog
import com.jaltetro.huiben.base.R
import com.jaltetro.huiben.base.databinding.BaseSimpleDialogMessageBinding
import com.jaltetro.huiben.util.onClick

class SimpleMsgDialog(
    context: Context,
    private val title: String,
    private val content: String
) :
    BaseBindingDialog<BaseSimpleDialogMessageBinding>(context) {
    override fun getLayoutResId(): Int = R.layout.base_simple_dialog_message

    override fun setUp() {
        super.setUp()
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // title goes into contentText and content goes into titleText.
        binding.contentText.text=title
        binding.titleText.text=content
        binding.btnClose.onClick {
            dismiss()
        }
        binding.leftBtn.onClick{
            dismiss()
        }
        binding.rightBtn.onClick {
            dismiss()
        }
    }
}
