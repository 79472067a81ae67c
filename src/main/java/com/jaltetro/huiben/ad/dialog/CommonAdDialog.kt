/*
 * Shows one image ad, described by a WxH5AdBean, in a dialog, and closes at once if the bean has
 * no ad id or no image URL. Callers set adBean and adListener before showing, because initData
 * reads both. AdImageStyle picks the image view from the URL, inflates it into the view stub and
 * fills it. A tap on the ad asks adListener.onBackPressed first and sends the bean to the ad
 * service only when that call does not return true. Closing reports to onShow, and every dismissal
 * reports to onDismiss.
 */
package com.jaltetro.huiben.ad.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.jaltetro.huiben.ad.AdLayoutIds2
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.ad.databinding.AdDialogCommonBinding
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import app.ad.imagestyle.AdImageStyle

class CommonAdDialog : BaseDialogFragment<AdDialogCommonBinding>() {

    var adListener: DialogCallback? = null

    var adBean: WxH5AdBean? = null

    private var adHolder: AdImageStyle<*>? = null

    override fun initData(savedInstanceState: Bundle?) {
        // On tablets the content box gets a fixed 600 by 405 size, converted through DensityUtils.
        if (DeviceUtils2.isTablet()) {
            binding.contentLayout.layoutParams.apply {
                width = DensityUtils.dimenIntToPx(600)
                height = DensityUtils.dimenIntToPx(405)
            }
        }
        binding.closeBtn.setOnClickListener {
            adListener?.onShow(this)
            this.dismiss()
        }
        loadAd()
    }

    private fun loadAd() {
        if (adBean?.adId.isNullOrBlank()) {
            this.dismiss()
            return
        }
        val imageUrl = adBean?.imageUrl
        if (imageUrl.isNullOrBlank()) {
            this.dismiss()
            return
        }
        adBean?.updateLocalInfo()
        adHolder = AdImageStyle.createStyle(imageUrl)
        adHolder?.attach(binding.adStub.viewStub)
        adHolder?.show(this, imageUrl)
        (adHolder?.getView() as? View)?.setOnClickListener {
            if (adListener?.onBackPressed(this) != true) {
                val currentActivity = activity
                // adBean is a mutable property, so the check does not smart-cast it, and it is
                // read again with !!.
                if (adBean != null && currentActivity != null) {
                    getAdService()?.jumpToBusinessFromDialog(
                        this, currentActivity.lifecycle, adBean!!
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        adListener?.onDismiss()
    }

    override fun setLayoutId(): Int {
        return AdLayoutIds2.adDialogCommon
    }
}
