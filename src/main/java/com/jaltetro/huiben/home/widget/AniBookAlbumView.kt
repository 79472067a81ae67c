/*
 * Shows one album tile: either a real album with its cover image, index number and title, or a
 * "load more" tile showing a count. The showDetails flag is read once from XML at construction. It
 * decides whether the tag and badge views appear and whether bindData fills in the index and
 * title. On tablets, construction also enlarges the cover, badge and text sizes. bindData may run
 * again on the same view, so each branch sets the visibility of loadMoreIcon and tagView
 * explicitly.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.home.databinding.HomeLayoutAlbumViewBinding
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.loadImageByUrl
import com.jaltetro.huiben.util.singleClick

import s4.DrawableRes2
import s4.StringRes2
import s4.StyleableRes

/**
 * 专辑封面视图
 */
class AniBookAlbumView(context: Context, att: AttributeSet?) :
    ConstraintLayout(context, att) {

    /**
     * With attachToParent set to true, the inflated layout becomes this ConstraintLayout's
     * children.
     */
    private val binding = HomeLayoutAlbumViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var albumBean: AblumCoverBean? = null

    /** 是否显示专辑详情 **/
    private var showDetails: Boolean = true

    init {
        // The default style attribute and resource are 0, so only XML and theme values apply. A
        // missing showDetails falls back to true.
        val ta = context.obtainStyledAttributes(att, StyleableRes.AniBookAlbumView, 0, 0)
        showDetails = ta.getBoolean(StyleableRes.AniBookAlbumView_showDetails, true)
        binding.tagView.visibility = if (showDetails) View.VISIBLE else View.GONE
        binding.badgeView.visibility = if (showDetails) View.VISIBLE else View.GONE
        // The TypedArray has to be recycled once its values are read.
        ta.recycle()
        // This runs after inflation because it edits the bound children's layout params.
        adjustSizes()
    }

    /**
     * 平板适配
     */
    private fun adjustSizes() {
        // Phones keep the sizes defined in the XML layout.
        if (!DeviceUtils2.isTablet()) return

        val coverContainerParams = binding.coverContainer.layoutParams
        // Params are edited in place during init, before the first layout, so the new sizes apply
        // without a requestLayout call.
        coverContainerParams.width = DensityUtils.dimenIntToPx(194)
        coverContainerParams.height = DensityUtils.dimenIntToPx(180)

        val albumImageParams = binding.ivAlbum.layoutParams
        albumImageParams.width = DensityUtils.dimenIntToPx(165)
        albumImageParams.height = DensityUtils.dimenIntToPx(165)

        val badgeViewParams = binding.badgeView.layoutParams
        badgeViewParams.width = DensityUtils.dimenIntToPx(40)
        badgeViewParams.height = DensityUtils.dimenIntToPx(23)

        val numTextParams = binding.numText.layoutParams
        numTextParams.width = DensityUtils.dimenIntToPx(45)
        numTextParams.height = DensityUtils.dimenIntToPx(25)

        // TextView.setTextSize(float) reads the value as sp.
        binding.numText.textSize = 14f
        binding.titleText.textSize = 17f

        // 设置 titleText 的底部边距
        val titleTextParams = binding.titleText.layoutParams as ConstraintLayout.LayoutParams
        // setMargins replaces all four margins, so any left, top or right margin set in XML
        // becomes 0.
        titleTextParams.setMargins(0, 0, 0, DensityUtils.dimenIntToPx(6))

        // 设置 topMarginView 的上边距
        val topMarginViewParams = binding.topMarginView.layoutParams as? ViewGroup.MarginLayoutParams
        // If the params are not MarginLayoutParams, the as? cast yields null and the top margin is
        // left unchanged.
        topMarginViewParams?.topMargin = DensityUtils.dimenIntToPx(15)
    }

    /**
     * 设置数据
     */
    fun bindData(albumBean: AblumCoverBean, playSound: Boolean = true, clickAction: (AblumCoverBean) -> Unit) {
        this.albumBean = albumBean
        // The handler captures the bean from this call, so a later bindData makes clicks report
        // the new bean.
        binding.vClick.singleClick(playSound = playSound) {
            clickAction.invoke(albumBean)
        }
        // The load-more branch always hides tagView, whatever showDetails says, and leaves numText
        // and titleText unchanged.
        if (albumBean.isLoadMore) {
            binding.ivAlbum.setImageResource(DrawableRes2.home_ic_load_more)
            binding.loadMoreIcon.visibility = View.VISIBLE
            binding.countText.text = context.getString(StringRes2.home_album_HjCount, albumBean.hjCountNum)
            binding.tagView.visibility = View.GONE
        } else {
            binding.ivAlbum.loadImageByUrl(context, albumBean.albumImg)
            binding.loadMoreIcon.visibility = View.GONE
            // Shows tagView again when showDetails allows it, because an earlier load-more bind
            // may have hidden it.
            binding.tagView.visibility = if (showDetails) View.VISIBLE else View.GONE
            if (showDetails) {
                binding.numText.text = context.resources.getString(StringRes2.home_album_index, albumBean.albumNum)
                binding.titleText.text = albumBean.title
            }
        }
    }
}
