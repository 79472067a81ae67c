/*
 * Shows a dialog with a top picture and HTML body text. Callers configure it by setting its public
 * properties before it is shown, and initData reads them once when the view is built. Button
 * clicks reach the on...Click methods. Each of these plays a click sound and then forwards to the
 * optional DialogClickListener, passing this dialog along.
 */
package com.jaltetro.huiben.common

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.DialogDefaults
import com.jaltetro.huiben.base.LayoutIds
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.base.databinding.BaseDialogTopPicBinding
import com.jaltetro.huiben.util.SoundHelper

class TopPictureDialog : BaseDialogFragment<BaseDialogTopPicBinding>() {

    var listener: DialogClickListener? = null
    var title: String = ""
    var htmlContent: String = ""
    var isShowCancelBtn: Boolean = true
    var cancelText: String = ""
    var confirmText: String = ""

    @DrawableRes
    var backgroundRes: Int = DialogDefaults.top_pic_background

    var dismissOnConfirm: Boolean = true
    var tip: String = ""
    var showFooter: Boolean = true

    @DrawableRes
    var imageRes: Int = -1

    override fun setLayoutId() = LayoutIds.base_dialog_top_pic

    override fun initData(savedInstanceState: Bundle?) {

        // Blank or whitespace-only labels fall back to the shared cancel and enter strings, so a
        // caller sets only the labels it wants changed.
        if (cancelText.isBlank()) {
            cancelText = resources.getString(StringResources.base_cancel)
        }

        if (confirmText.isBlank()) {
            confirmText = resources.getString(StringResources.base_enter)
        }

        // INVISIBLE rather than GONE, so a hidden footer still keeps its space in the layout.
        binding.layoutFooter.visibility = if (showFooter) View.VISIBLE else View.INVISIBLE
        // Hands this dialog to the binding so the layout can reach its properties and click
        // methods.
        binding.setDialog(this)
        binding.tvContent.text = Html.fromHtml(htmlContent)

        binding.layoutBackground.run {
            background = ResourcesCompat.getDrawable(this@TopPictureDialog.resources, backgroundRes, requireContext().theme)
            setPadding(0, 0, 0, 0)
        }

        if (imageRes != -1) {
            binding.ivPicture.setImageResource(imageRes)
        }
    }

    fun onTipClick(v: View) {
        SoundHelper.playClickSound()
        listener?.onTip(v, this)
    }

    fun onConfirmClick(v: View) {
        SoundHelper.playClickSound()
        // Dismisses before the listener runs, so onConfirm gets a dialog that is already
        // dismissing; set dismissOnConfirm to false to keep it open.
        if (dismissOnConfirm) {
            dismiss()
        }
        listener?.onConfirm(v, this)
    }

    fun onCancelClick(v: View) {
        SoundHelper.playClickSound()
        listener?.onCancel(v, this)
    }

    fun onExtraClick(v: View) {
        SoundHelper.playClickSound()
        listener?.onExtra(v, this)
    }
}
