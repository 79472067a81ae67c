package com.jaltetro.huiben.ad.agdivision.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.bean.NewAgeRecommendDirection
import com.jaltetro.huiben.ad.bean.NewAgeRecommendMessage

/**
 * The text rows of the age-division result page: the recommendation's message first, then one row per
 * training direction (NewAgeDivisionRecommendActivity fills it with both kinds).
 */
class NewAgeDivisionRecommendMessageAdapter :
    BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.ad_item_new_age_recommend_message) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        holder.getView<TextView>(R.id.tvMessage).text = when (item) {
            is NewAgeRecommendMessage -> item.message
            is NewAgeRecommendDirection -> item.title
            else -> ""
        }
    }
}
