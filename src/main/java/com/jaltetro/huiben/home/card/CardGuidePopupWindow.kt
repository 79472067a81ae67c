/*
 * A masked, focusable popup shows one card image placed at the given x and y coordinates, together
 * with an animated tap hint loaded from an asset. Like the adapter, it shows the front image for
 * unlocked cards and the background image for locked ones, and tapping the card dismisses the
 * popup.
 */
package com.jaltetro.huiben.home.card

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.home.databinding.HomePopCardGuideBinding
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.ViewClickUtil
import res.LayoutRes2

class CardGuidePopupWindow(context: Context, cardItemBean: CardItemBean, x: Int, y: Int) :
    BasePopupWindow<HomePopCardGuideBinding>(context) {

    override fun shouldShowMask(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = LayoutRes2.home_pop_card_guide

    init {
        isOutsideTouchable = true
        isFocusable = true
        binding.ivGuideImage.let {
            ImageLoaders.loadSvgaImage(
                it,
                context,
                "file:///android_asset/base_guid_click.svga",
            )
        }
        binding.ivCard.apply {
            // The cast requires ivCard to sit directly in a ConstraintLayout, and x and y become
            // its left and top margins.
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.setMargins(x, y, 0, 0)
            ImageLoaders.loadViewImageByUrl(
                this,
                context,
                if (cardItemBean.isUnLock) cardItemBean.fgImgUrl else cardItemBean.bgImgUrl
            )
            ViewClickUtil.setOnClick(this) {
                dismiss()
            }
        }
    }
}
