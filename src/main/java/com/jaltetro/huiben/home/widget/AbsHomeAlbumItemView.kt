/*
 * Base layout for a home list item that holds a top and a bottom album card. Construction inflates
 * the subclass's layout, finds both cards and, on pads, pushes the bottom card down. bindData
 * fills both cards. Each card's click logs an analytics event and then asks the dialog service to
 * open that album's detail. The bottom card is hidden whenever the item has no bottom album.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.data.HomeAlbumItemBean
import com.jaltetro.huiben.service.jservice.DialogFactoryRegistry
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil

/**
 * @Description  绘本列表项
 */
abstract class AbsHomeAlbumItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private lateinit var topAlbum: HomeAniBookAlbumView
    private lateinit var bottomAlbum: HomeAniBookAlbumView

    /**
     * The base init block reads this. That happens before any subclass property is initialized, so
     * an override must be a getter that does not depend on subclass state.
     */
    @get:LayoutRes
    abstract val layoutId: Int

    init {
        initViews(context)
    }

    /**
     * 调整底部合辑的上边距
     */
    private fun applyTopMargin() {
        if (!DeviceUtil.isPad()) return
        
        // The params are changed in place without requestLayout. This works because it only runs
        // during construction, before the first layout pass.
        val bottomParams = bottomAlbum.layoutParams as LayoutParams
        bottomParams.topMargin = DensityUtil.dp2px(32)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        bottomAlbum = findViewById(R.id.bottomAlbum)
        topAlbum = findViewById(R.id.topAlbum)
        // This must run after bottomAlbum is assigned. Reading the lateinit field earlier would
        // throw.
        applyTopMargin()
    }

    @CallSuper
    open fun bindData(bean: HomeAlbumItemBean) {
        // The top card gets bean.index and the bottom card gets bean.index + 1, so the pair takes
        // neighbouring theme colours. For example, index 2 gives green on top and purple below.
        // Null fields in the concatenated values come out as the text "null", for example
        // "tab_null".
        topAlbum.bindData(bean.topAlbumBean, bean.index, true) { albumBean: AblumCoverBean?, position: Int ->
            AnalyseUtil.appClick {
                this["\$screen_name"] = "主页"
                this["\$title"] = "tab_" + albumBean?._tab_name
                this["topic_name"] = "card_" + albumBean?._card_name
                this["album_name"] = "album_" + albumBean?.title
                this["album_id"] = "album_" + albumBean?.albumId
                this["business_type"] = "合辑card"
            }
            // When no service is registered the call is skipped, and the click only logs the
            // event.
            val dialogService = DialogFactoryRegistry.getService()
            dialogService?.openAlbumDetail(
                context,
                albumBean?.albumId,
                albumBean?.title,
                albumBean?._card_name,
                "card_" + albumBean?._card_name,
                position
            )
        }
        // Both branches set visibility. A view bound again with different data therefore does not
        // keep the previous item's shown or hidden state.
        if (bean.bottomAlbumBean == null) {
            bottomAlbum.visibility = GONE
        } else {
            bottomAlbum.visibility = VISIBLE
            bottomAlbum.bindData(bean.bottomAlbumBean, bean.index + 1, true) { albumBean: AblumCoverBean?, position: Int ->
                AnalyseUtil.appClick {
                    this["\$screen_name"] = "主页"
                    this["\$title"] = "tab_" + albumBean?._tab_name
                    this["topic_name"] = "card_" + albumBean?._card_name
                    this["album_name"] = "album_" + albumBean?.title
                    this["album_id"] = "album_" + albumBean?.albumId
                    this["business_type"] = "合辑card"
                }
                val dialogService = DialogFactoryRegistry.getService()
                dialogService?.openAlbumDetail(
                    context,
                    albumBean?.albumId,
                    albumBean?.title,
                    albumBean?._card_name,
                    "card_" + albumBean?._card_name,
                    position
                )
            }
        }
    }
}
