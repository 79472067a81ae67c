/*
 * Puts a title and a cover image loaded by Glide into the poster, then measures, lays out and
 * draws the whole view off screen into a bitmap that it hands to the callback. A bitmap is made
 * both when the cover loads and when it fails, so the callback still runs without a cover. A
 * cleared load renders nothing.
 */
package com.jaltetro.huiben.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltetro.huiben.widget.databinding.WidgetBookSharePosterBinding

/**
 * The poster a book is shared with (widget_book_share_poster): the book's cover and title on the
 * poster art, drawn into a bitmap once the cover has loaded (or failed to).
 */
class BookSharePosterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Attached to this layout, so the poster's views are children that render() measures and
     * draws.
     */
    private val binding = WidgetBookSharePosterBinding.inflate(LayoutInflater.from(context), this, true)

    fun load(coverUrl: String, title: String, callback: (Bitmap) -> Unit) {
        binding.shareText.text = title
        // The CustomTarget lets the drawable go into posterImage first, so render() only runs once
        // the image is in place.
        Glide.with(this).load(coverUrl).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                binding.posterImage.setImageDrawable(resource)
                callback(render())
            }

            // On failure the poster is drawn without a cover, and the caller still gets a bitmap.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback(render())
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    private fun render(): Bitmap {
        val metrics = resources.displayMetrics
        // Measures and lays out by hand instead of waiting for a layout pass. The width is exactly
        // the screen width, and the height is whatever the content needs up to the screen height.
        // On a 1080×2340 screen the width is 1080.
        measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST),
        )
        layout(0, 0, measuredWidth, measuredHeight)
        // createBitmap rejects a zero width or height, so a view that measured as empty still
        // yields a 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(measuredWidth.coerceAtLeast(1), measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
