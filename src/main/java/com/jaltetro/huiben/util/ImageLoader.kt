package com.jaltetro.huiben.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGAImageView

/**
 * Image loading for the screens, as one object; the loads are the Glide helpers of ImageLoaders.kt.
 */
object ImageLoader {

    fun loadImage(imageView: ImageView, context: Context?, url: String?) = imageView.loadImageByUrl(context, url)

    fun loadImage(imageView: ImageView, context: Context?, @DrawableRes resId: Int) = imageView.loadImageById(context, resId)

    fun load(imageView: ImageView, context: Context?, url: String?) = imageView.loadImageByUrl(context, url)

    fun load(imageView: ImageView, context: Context?, @DrawableRes resId: Int) = imageView.loadImageById(context, resId)

    fun loadUrl(imageView: ImageView, context: Context?, url: String?) = imageView.loadImageByUrl(context, url)

    fun loadIcon(imageView: ImageView, context: Context?, url: String?) = imageView.loadImageByUrl(context, url)

    fun loadRes(imageView: ImageView, context: Context?, @DrawableRes resId: Int) = imageView.loadImageById(context, resId)

    fun loadDrawable(imageView: ImageView, context: Context?, @DrawableRes resId: Int) = imageView.loadImageById(context, resId)

    /** [notCache]: skip the disk cache for this load. */
    fun loadResource(imageView: ImageView, context: Context?, @DrawableRes resId: Int, notCache: Boolean) =
        imageView.loadImageById(context, resId, notCache)

    /** Loads an SVGA animation from [url] into [view]. */
    fun loadSvg(view: SVGAImageView, context: Context?, url: String) = view.loadSvgaImage(context, url)

    /** Loads [url] as the background of [view]. */
    fun loadButtonBackground(view: View, context: Context?, url: String?) {
        if (!usable(context)) return
        Glide.with(context!!).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /** Cancels any load into [imageView] and clears it. */
    fun clear(imageView: ImageView, context: Context?) {
        if (!usable(context)) return
        Glide.with(context!!).clear(imageView)
    }

    // Glide refuses loads for a finishing or destroyed activity.
    private fun usable(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return false
        return true
    }
}
