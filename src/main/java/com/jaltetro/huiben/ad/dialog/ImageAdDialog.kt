/*
 * Shows the image at imageUrl in the common ad layout, with a close button whose icon can be
 * changed through imageResId. Callers set imageUrl, imageResId and adListener before showing,
 * because initData reads each of them once. A tap on the image only forwards to
 * adListener.onBackPressed and does not dismiss. The close button reports to onShow and then
 * dismisses. On dismissal the image style is detached before the listener hears onDismiss.
 */
package com.jaltetro.huiben.ad.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.jaltetro.huiben.ad.AdDrawableIds
import com.jaltetro.huiben.ad.AdLayoutIds2
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.ad.databinding.AdDialogCommonBinding
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import app.ad.imagestyle.AdImageStyle

class ImageAdDialog : BaseDialogFragment<AdDialogCommonBinding>() {
    var imageUrl: String? = null

    var adListener: DialogCallback? = null

    var imageResId: Int = -1

    private var adHolder: AdImageStyle<*>? = null
    override fun initData(savedInstanceState: Bundle?) {
        if (DeviceUtils2.isTablet()) {
            binding.contentLayout.layoutParams.apply {
                width = DensityUtils.dimenIntToPx(600)
                height = DensityUtils.dimenIntToPx(405)
            }
        }

        adHolder = AdImageStyle.createStyle(imageUrl)
        adHolder?.attach(binding.adStub.viewStub)
        (adHolder?.getView() as? View)?.setOnClickListener {
            adListener?.onBackPressed(this)
        }
        adHolder?.show(this, imageUrl)

        binding.closeBtn.setOnClickListener {
            adListener?.onShow(this)
            this.dismiss()
        }
        // A value of -1 means no icon was given, so the default close icon is used.
        if (imageResId == -1) {
            imageResId = AdDrawableIds.defaultCloseIcon
        }
        binding.closeBtn.setImageResource(imageResId)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        adHolder?.detach()
        adListener?.onDismiss()
    }

    override fun setLayoutId(): Int {
        return AdLayoutIds2.adDialogCommon
    }
}
