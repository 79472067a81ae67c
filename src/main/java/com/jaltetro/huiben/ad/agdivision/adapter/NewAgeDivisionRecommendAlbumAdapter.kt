/*
 * Binds each recommended album to a row, scaling the row's fixed size once when its holder is
 * created and filling in the name and cover on every bind.
 */
package com.jaltetro.huiben.ad.agdivision.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.bean.NewAgeRecommendHJ

/**
 * The recommended albums of the age-division result page: cover and name, each item scaled by [scale]
 * (the page's tablet factor).
 */
class NewAgeDivisionRecommendAlbumAdapter(private val scale: Float) :
    BaseQuickAdapter<NewAgeRecommendHJ, BaseViewHolder>(R.layout.ad_item_new_age_recommend_album) {

    /**
     * This runs once per holder, so recycled rows are not scaled again; with scale 1.5, a 100 px
     * item becomes 150 px.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        viewHolder.itemView.layoutParams?.let {
            // Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay as
            // they are.
            if (it.width > 0) it.width = (it.width * scale).toInt()
            if (it.height > 0) it.height = (it.height * scale).toInt()
        }
    }

    override fun convert(holder: BaseViewHolder, item: NewAgeRecommendHJ) {
        // A null name sets empty text, so a recycled row does not keep the previous album's name.
        holder.getView<TextView>(R.id.tvName).text = item.name.orEmpty()
        Glide.with(holder.itemView).load(item.pic).into(holder.getView<ImageView>(R.id.ivCover))
    }
}
