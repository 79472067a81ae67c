/*
 * Loads an image URL into an ImageView with Glide and shows the given drawable resource as a
 * placeholder while loading.
 */
package com.jaltetro.lib.widgets.image.power

import android.widget.ImageView

import com.bumptech.glide.Glide

class DefaultPngLoader(private val defaultDrawable: Int) : IPngLoader {
    override fun load(url: String, imageView: ImageView) {
        Glide.with(imageView).load(url).placeholder(defaultDrawable).into(imageView)
    }
}
