/*
 * Dialog fragment that shows one image, a close icon and an optional underlined text button. It is
 * configured from an OnlyImageDialogParam stored under the "params" argument. initData reads the
 * params and binds the views, but clicks are heard only after a callback is set with setCallback.
 * Only the close icon dismisses the dialog itself.
 */
package com.jaltetro.huiben.widget.dialog

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.service.jservice.bean.IOnlyImageDialogClickCallback
import com.jaltetro.huiben.service.jservice.bean.OnlyImageDialogParam
import com.jaltetro.huiben.util.UrlUtils
import com.jaltetro.huiben.util.setOnSingleClickListener
import com.jaltetro.huiben.widget.WidgetLayoutIds
import com.jaltetro.huiben.widget.databinding.WidgetDialogOnlyImgBinding

class OnlyImageDialog : BaseDialogFragment<WidgetDialogOnlyImgBinding>() {

    private var params: OnlyImageDialogParam? = null
    private var callback: IOnlyImageDialogClickCallback? = null

    override fun setLayoutId(): Int {
        return WidgetLayoutIds.widget_dialog_only_img
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The as? cast yields null for a missing or differently typed argument, and every later
        // use falls back through ?. or ?:.
        params = arguments?.getSerializable("params") as? OnlyImageDialogParam

        binding.dialog = this
        with(binding.posterImage) {
            setOnSingleClickListener {
                callback?.onImageClick(this@OnlyImageDialog)
            }
            // 0 is passed when no default image is given.
            setDefaultDrawable(params?.defaultImg ?: 0)
            load(UrlUtils.removeQuery(params?.imgUrl))
        }
        binding.closeImage.setOnSingleClickListener {
            callback?.onCloseClick()
            dismiss()
        }
        // Only a null buttonText hides the text; an empty string still shows an empty, clickable
        // view.
        if (params?.buttonText == null) {
            binding.titleText.visibility = View.GONE
        } else {
            SpanUtils.with(binding.titleText)
                .append(params?.buttonText
                    ?: "")
                .setUnderline()
                .create()
            binding.titleText.visibility = View.VISIBLE

            binding.titleText.setOnSingleClickListener {
                callback?.onButtonClick()
            }
        }
    }

    fun getCallback(): IOnlyImageDialogClickCallback? {
        return callback
    }

    fun setCallback(callback: IOnlyImageDialogClickCallback?) {
        this.callback = callback
    }

}
