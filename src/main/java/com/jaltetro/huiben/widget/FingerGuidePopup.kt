/*
 * Shows a popup that plays a tap-guide animation from the given asset file. A tap on the animation
 * is passed to an optional listener, and then the popup closes itself. Showing it through the
 * showAsDropDown overload loads and starts the animation, and dismiss stops it, so each display
 * plays it again from the start.
 */
package com.jaltetro.huiben.widget

import android.content.Context
import android.view.View
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.widget.databinding.WidgetPopFingerGuidPagBinding

class FingerGuidePopup(
    context: Context, private val animFileName: String = "base_guid_click_pag.pag"
) : BasePopupWindow<WidgetPopFingerGuidPagBinding>(context) {

    interface OnFingerClickListener {

        fun onClick(v: View)

    }

    private var clickListener: OnFingerClickListener? = null

    init {
        // On tablets the animation view is set to DensityUtils.dimenIntToPx(100) in both width and
        // height. Other devices keep the size given by the layout.
        if (DeviceUtils2.isTablet()) {
            binding.fingerPag.layoutParams.width = DensityUtils.dimenIntToPx(100)
            binding.fingerPag.layoutParams.height = DensityUtils.dimenIntToPx(100)
        }
        binding.fingerPag.setOnClickListener {
            clickListener?.onClick(it)
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        binding.fingerPag.stop()
    }

    override fun getLayoutId() = R.layout.widget_pop_finger_guid_pag

    fun setOnFingerClickListener(listener: OnFingerClickListener?) {
        this.clickListener = listener
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        binding.fingerPag.load(animFileName)
            .setRepeatCount(0).play()
    }
}
