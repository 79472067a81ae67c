/*
 * Pluggable loader that puts an image URL into an ImageView.
 */
package com.jaltetro.lib.widgets.image.power

import android.widget.ImageView

interface IPngLoader {
    fun load(url: String, imageView: ImageView)
}
