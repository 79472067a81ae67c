/*
 * Album item variant with a title image. It picks a pad or phone layout. After the base class
 * binds both cards, it loads the item's title image.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.data.HomeAlbumItemBean
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ImageLoader

class HomeAlbumLeftView(context: Context, attrs: AttributeSet?) : AbsHomeAlbumItemView(context, attrs) {
    /**
     * This is evaluated during the base constructor, so it relies only on the device check.
     */
    override val layoutId: Int
        get() = if (DeviceUtil.isPad()) R.layout.home_album_left_pad else R.layout.home_album_left

    override fun bindData(bean: HomeAlbumItemBean) {
        super.bindData(bean)
        // The view is looked up on every bind. Whichever layout is chosen must contain iv_title as
        // well as both album cards.
        val ivTitle: AppCompatImageView = findViewById(R.id.iv_title)
        ImageLoader.loadImage(ivTitle, context, bean.titleImageUrl)
    }
}
