/*
 * Shows a full-screen loading popup. The init block sizes the window to match its parent, loads
 * the loading image into the binding and makes the window focusable. The BasePopupWindow overrides
 * supply the layout and a solid background color.
 */
package com.jaltetro.huiben.service.book

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.WindowManager
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.base.LayoutIds
import com.jaltetro.huiben.base.databinding.BaseViewLoadingBinding
import com.jaltetro.huiben.service.DialogType
import com.jaltetro.huiben.util.loadImageFitWithPlaceholder

class LoadingPopup(context: Context) :
    BasePopupWindow<BaseViewLoadingBinding>(context) {
    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        // binding is read during init, so it must already be usable once the base class
        // constructor has finished.
        binding.loadingImage.loadImageFitWithPlaceholder(context, DialogType.loading)
        isFocusable = true
    }

    override fun getLayoutId(): Int {
        return LayoutIds.base_view_loading
    }

    override fun createBackground(): Drawable {
        return ColorDrawable(Color.parseColor("#FFEEC0"))
    }
}
