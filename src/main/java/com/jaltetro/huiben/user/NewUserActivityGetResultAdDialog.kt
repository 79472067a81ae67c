/*
 * A result dialog that shows an ad image with confirm and cancel buttons, set up from adBean, and
 * reports clicks to adCallback. Both fields have to be assigned before initData runs. A null
 * adBean leaves the layout's own button texts and loads a null image URL. Each button first tells
 * the callback and then dismisses the dialog.
 */
package com.jaltetro.huiben.user

import android.os.Bundle
import com.bumptech.glide.Glide
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.user.databinding.UserDialogNewUserActivityGetResultBinding
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2

class NewUserActivityGetResultAdDialog : BaseDialogFragment<UserDialogNewUserActivityGetResultBinding>() {
    override fun setLayoutId() = R.layout.user_dialog_new_user_activity_get_result

    var adCallback: DialogCallback? = null
    var adBean: WxH5AdBean? = null
    override fun initData(savedInstanceState: Bundle?) {
        adBean?.ok_btn_text?.let {
            // A blank or null text keeps the layout's default label.
            if (it.isNotBlank()) {
                binding.confirmButton.text = adBean?.ok_btn_text
            }
        }
        adBean?.cancle_btn_text?.let {
            if (it.isNotBlank()) {
                binding.cancelButton.text = adBean?.cancle_btn_text
            }
        }
        binding.cancelButton.setOnClickListener {
            adCallback?.onCloseBtnClick(this)
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            adCallback?.onOkBtnClick(this)
            dismiss()
        }
        // On tablets, fixed image and button sizes replace the layout's values, each converted by
        // DensityUtils.dimenIntToPx.
        if (DeviceUtils2.isTablet()) {
            binding.resultImage.layoutParams.apply {
                width = DensityUtils.dimenIntToPx(495)
                height = DensityUtils.dimenIntToPx(278)
            }
            binding.cancelButton.layoutParams.apply {
                height = DensityUtils.dimenIntToPx(68)
            }
            binding.confirmButton.layoutParams.apply {
                height = DensityUtils.dimenIntToPx(68)
            }
        }
        Glide.with(this).load(adBean?.imageUrl).into(binding.resultImage)
    }
}
