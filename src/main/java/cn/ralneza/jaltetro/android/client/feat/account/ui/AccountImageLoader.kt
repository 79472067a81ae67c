package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.widget.ImageView

import com.bumptech.glide.Glide

/**
 * The IImageLoader the app hands to AccountManager.init: loads remote images with Glide, showing
 * placeHolder while loading and errorId on failure.
 */
object AccountImageLoader : IImageLoader {
    override fun loadImage(imageView: ImageView?, url: String?, placeHolder: Int?, errorId: Int?) {
        imageView ?: return
        var request = Glide.with(imageView).load(url)
        placeHolder?.let { request = request.placeholder(it) }
        errorId?.let { request = request.error(it) }
        request.into(imageView)
    }
}
