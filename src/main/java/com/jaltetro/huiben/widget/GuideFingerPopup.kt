/*
 * Popup that plays an SVGA finger animation and closes when the animation view is tapped.
 * Construction resizes the view if needed, loads the animation from the anim path and wires the
 * tap handler. The showAsDropDown override starts playback after the popup appears. A listener
 * given to setClickListener hears the tap before the popup dismisses itself.
 */
package com.jaltetro.huiben.widget

import android.content.Context
import android.view.View
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.widget.databinding.WidgetPopFingerGuidBinding

/**
 * 手指引导框
 */
class GuideFingerPopup constructor(
    context: Context,
    anim: String = "file:///android_asset/base_guid_click.svga"
) : BasePopupWindow<WidgetPopFingerGuidBinding>(context) {

    private var clickListener: OnGuideClickListener? = null

    init {
        // On devices where DeviceUtils2.isTablet() is true, the animation view is sized to
        // DensityUtils.dimenIntToPx(100) in both width and height.
        if (DeviceUtils2.isTablet()) {
            binding.fingerSvga.layoutParams.apply {
                width = DensityUtils.dimenIntToPx(100)
                height = DensityUtils.dimenIntToPx(100)
            }
        }
        ImageLoaders.loadSvgaImage(binding.fingerSvga, context, anim)
        // The listener runs before dismiss, so it still sees the popup open.
        binding.fingerSvga.setOnClickListener {
            clickListener?.onClick(it)
            dismiss()
        }
    }

    override fun getLayoutId(): Int = WidgetLayoutIds.widget_pop_finger_guid

    fun setClickListener(clickListener: OnGuideClickListener?) {
        this.clickListener = clickListener
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        binding.fingerSvga.startAnimation()
    }

    interface OnGuideClickListener {
        fun onClick(v: View)
    }
}
