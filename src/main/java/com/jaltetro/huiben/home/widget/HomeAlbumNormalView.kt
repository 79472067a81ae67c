/*
 * Album item variant that only chooses between the pad and phone list layouts and keeps the base
 * binding unchanged.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet

import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.util.DeviceUtil

/**
 * @Description 合辑list布局
 */
class HomeAlbumNormalView(context: Context, attrs: AttributeSet?) : AbsHomeAlbumItemView(context, attrs) {
    override val layoutId: Int
        get() = if (DeviceUtil.isPad()) R.layout.home_album_normal_pad else R.layout.home_album_normal
}
