/*
 * Back button view that inflates its layout through view binding and, on tap, plays a click sound,
 * then runs clickCallback or, when none is set, finishes the host Activity if the context is one.
 */
package com.jaltetro.huiben.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.widget.databinding.WidgetViewBackIconBinding

class BackIcon(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {
    private val binding: WidgetViewBackIconBinding =
        WidgetViewBackIconBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 返回按钮点击回调，如果回调为NULL，直接关闭Activity
     */
    var clickCallback: ((view: View) -> Unit)? = null

    init {
        binding.backButton.setOnClickListener {
            SoundHelper.playClickSound()
            // invoke returns Unit, which is never null, so the finish branch runs only when
            // clickCallback is null.
            clickCallback?.invoke(this@BackIcon)?: run {
                (context as? Activity)?.finish()
            }
        }
    }
}
