package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.widget.ImageView

/**
 * 图片加载器接口,外部可自行实现
 */
interface IImageLoader {
    /**
     *  加载远程图片
     */
    fun loadImage(
        imageView: ImageView?,
        url: String?,
        placeHolder: Int? = null,
        errorId: Int? = null
    )
}
