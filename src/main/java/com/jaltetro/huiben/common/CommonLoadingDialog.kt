/*
 * Shows a full-screen, non-focusable loading dialog that renders a Glide-loaded image. Image,
 * size, minimum duration and tap-to-dismiss are read from the fragment arguments in initData.
 * Dismissal is delayed by minDuration.
 */
package com.jaltetro.huiben.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.DialogDefaults
import com.jaltetro.huiben.base.LayoutIds
import com.jaltetro.huiben.base.BaseDimenIds
import com.jaltetro.huiben.base.databinding.BaseViewLoadingBinding
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.onViewClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 通用加载弹窗。
 *
 */
class CommonLoadingDialog: BaseDialogFragment<BaseViewLoadingBinding>() {

    /**
     * Delay in milliseconds that every dismiss waits before the dialog actually closes.
     */
    var minDuration = 200L
    private var loadingDrawable = DialogDefaults.defaultLoading
    private var drawableSize = DensityUtils.dimenIntToPx(150)
    private var clickDismissEnable = false

    override fun setLayoutId(): Int {
        return LayoutIds.baseViewLoading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is created, so the loading theme takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, BaseDimenIds.dimenLarge)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Each fallback applies only when arguments is null. A bundle that lacks a key gives
        // Bundle's own default of 0 or false, so callers must put every key.
        minDuration = arguments?.getLong("minDuration") ?: 200
        loadingDrawable = arguments?.getInt("loadingDrawable") ?: DialogDefaults.defaultLoading
        drawableSize = arguments?.getInt("drawableSize") ?: DensityUtils.dimenIntToPx(150)
        clickDismissEnable = arguments?.getBoolean("clickDismissEnable") ?: false

        dialog?.window?.apply {
            val lp = this.attributes
            // Assignment replaces any existing flags with FLAG_NOT_FOCUSABLE alone, so the window
            // does not take input focus.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            this.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            this.attributes = lp
        }

        binding.loadingImage.layoutParams.apply {
            height = drawableSize
            width = drawableSize
        }
        // A tap anywhere on the root goes through the delayed dismiss below, not an immediate
        // close.
        if (clickDismissEnable) {
            binding.rootLayout.onViewClick {
                dismiss()
            }
        }

        Glide.with(this)
            .load(loadingDrawable)
            .into(binding.loadingImage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature has to be requested before the content view is set, which is why this
        // runs ahead of super.onCreateView.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun dismiss() {
        // The delay starts when dismiss is called, not when the dialog was shown; with 200 the
        // dialog closes about 200 ms later. Because the coroutine is tied to lifecycleScope, it is
        // cancelled if the fragment is destroyed first. Each call launches its own coroutine.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(minDuration)
            withContext(Dispatchers.Main) {
                super.dismiss()
            }
        }
    }
}
