/*
 * Shows a masked age-change guide popup that plays a show sound as soon as it is built. Tapping
 * the close icon plays a click sound and dismisses the popup.
 */
package com.jaltetro.huiben.home.content

import android.content.Context
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.home.databinding.HomePopAgeChangedGuideBinding
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import res.CollectConfig
import res.LayoutRes2

/**
 * 修改年龄向导弹窗
 */
class AgeChangedGuidePopup(context: Context) :
    BasePopupWindow<HomePopAgeChangedGuideBinding>(context) {

    init {
        // Outside touch and focus are both off, so the close icon handler is the path this class
        // provides for closing.
        isOutsideTouchable = false
        isFocusable = false
        getBinding().closeIcon.setOnClickListener {
            onGuideClick()
        }
        // The sound plays when the popup is constructed, not when it is displayed.
        SoundHelper.play(CollectConfig.guideShow)
        DeviceUtils2.isTablet()
    }

    override fun shouldShowMask(): Boolean {
        return true
    }

    /**
     * 关闭向导
     */
    private fun onGuideClick() {
        SoundHelper.play(CollectConfig.closeClick)
        dismiss()
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.homePopAgeChangedGuide
    }

    override fun dismiss() {
        super.dismiss()
    }

}
