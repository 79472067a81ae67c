/*
 * Frame view that holds an image view and a PAG view from its inflated layout and shows only the
 * one chosen by the URL's file extension. load first hides both views and releases the animation.
 * It then takes the image path for png, jpg, webp or gif, or the PAG path for pag. Otherwise it
 * falls back to the default asset, then to the default drawable. Set the defaults before calling
 * load, because the default image loader captures defaultDrawable at call time.
 */
package com.jaltetro.lib.widgets.image.power

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.jaltetro.lib.widgets.base.R
import com.jaltetro.lib.widgets.base.databinding.WidgetLayoutPowerImageViewBinding

class PowerfulImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetLayoutPowerImageViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.widget_layout_power_image_view, this, true)
    )

    @DrawableRes
    private var defaultDrawable = 0

    private var defaultAssert: String? = null

    private fun reset() {
        binding.image.visibility = View.GONE
        binding.pag.release()
        binding.pag.visibility = View.GONE
    }

    fun load(
        url: String?,
        pngLoader: IPngLoader = DefaultPngLoader(defaultDrawable),
        pagLoader: IPagLoader = DefaultPagLoader()
    ) {
        reset()
        // The query is stripped only for the extension check, so "a.png?v=1" counts as png while
        // the loaders still receive the full URL. A null url becomes empty and falls through to
        // the defaults.
        val cleanUrl = Uri.parse(url ?: "").buildUpon().clearQuery().build().toString()
        if (listOf(".png", ".jpg", ".webp", ".gif").any { cleanUrl.endsWith(it, true) }) {
            binding.image.visibility = View.VISIBLE
            pngLoader.load(url ?: "", binding.image)
        } else if (cleanUrl.endsWith(".pag", true)) {
            binding.pag.visibility = View.VISIBLE
            pagLoader.load(url ?: "", binding.pag)
        } else if (defaultAssert != null) {
            binding.pag.visibility = View.VISIBLE
            binding.pag.load(defaultAssert!!)
            binding.pag.setRepeatCount(0)
            binding.pag.play()
        } else if (defaultDrawable != 0) {
            binding.image.visibility = View.VISIBLE
            Glide.with(binding.image).load(defaultDrawable).into(binding.image)
        }
    }

    /**
     * Returns this so setters can be chained before load.
     */
    fun setDefaultAssert(defaultAssert: String?): PowerfulImageView {
        this.defaultAssert = defaultAssert
        return this
    }

    fun setDefaultDrawable(@DrawableRes defaultDrawable: Int): PowerfulImageView {
        this.defaultDrawable = defaultDrawable
        return this
    }

}
