/*
 * Binds rows of the daily free ranking list, with a phone or pad layout chosen once at
 * construction. Each bind sets the row height from item.isONeFlgType() and the device type. The
 * holder's bindingAdapterPosition then picks the background, badge, top-three text image or plain
 * number, and award tag color. The cover is scaled once per holder, and a partial update whose
 * first payload is a LocalBookInfo only refreshes the cover's download progress.
 */
package com.jaltetro.huiben.rank.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.rank.R
import com.jaltetro.huiben.rank.bean.RankBook
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.AniBookCoverView

/**
 * 天天免费榜
 */
class DayDayFreeRankListAdapter : BaseQuickAdapter<RankBook, BaseViewHolder>(
    if (DeviceUtil.isPad()) R.layout.rank_item_day_free_rank_pad else R.layout.rank_item_day_free_rank
) {
    companion object

    /**
     * Positions 0 to 2 each get their own background, and every later position shares one; each
     * case has a pad variant.
     */
    private fun getRankIconRes(position: Int, isPad: Boolean): Int {
        return when (position) {
            0 -> if (isPad) R.drawable.rank_item_bg_first_pad else R.drawable.rank_item_bg_first
            1 -> if (isPad) R.drawable.rank_item_bg_second_pad else R.drawable.rank_item_bg_second
            2 -> if (isPad) R.drawable.rank_item_bg_third_pad else R.drawable.rank_item_bg_third
            else -> if (isPad) R.drawable.rank_item_bg_other_pad else R.drawable.rank_item_bg_other
        }
    }

    private fun getRankBadgeRes(position: Int): Int {
        return when (position) {
            0 -> R.drawable.rank_badge_first
            1 -> R.drawable.rank_badge_second
            2 -> R.drawable.rank_badge_third
            else -> R.drawable.rank_badge_other
        }
    }

    /**
     * Only positions 0 and 1 are special; position 2 and beyond share the third drawable, and
     * convert calls this only for positions up to 2.
     */
    private fun getRankTextRes(position: Int): Int {
        return when (position) {
            0 -> R.drawable.rank_text_first
            1 -> R.drawable.rank_text_second
            else -> R.drawable.rank_text_third
        }
    }


    @ColorInt
    private fun getRankColor(position: Int): Int {
        val colorRes = when (position) {
            0 -> R.color.rank_color_first
            1 -> R.color.rank_color_second
            2 -> R.color.rank_color_third
            else -> R.color.rank_color_other
        }
        // The color is resolved through the adapter context on every call; position 1, for
        // example, yields the int color of rank_color_second.
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * 奖项标签
     */
    private fun bindAwardTags(
        viewHolder: BaseViewHolder,
        position: Int,
        awardTags: List<String>?
    ) {
        // 奖项标签
        val awardTag1 = viewHolder.getView<TextView>(R.id.tvAwardTag1)
        val awardTag2 = viewHolder.getView<TextView>(R.id.tvAwardTag2)
        // A null list hides both tags and leaves their old text and color untouched, which has no
        // visible effect while they stay hidden.
        if (awardTags == null) {
            awardTag1.isVisible = false
            awardTag2.isVisible = false
            return
        }
        // 奖项颜色
        awardTag1.setTextColor(getRankColor(position))
        awardTag2.setTextColor(getRankColor(position))
        // An empty list hides both tags; one tag, e.g. ["A"], shows "#A" and hides the second;
        // with three or more, only the first two are shown.
        awardTag1.isVisible = awardTags.isNotEmpty()
        awardTag2.isVisible = awardTags.size > 1
        awardTag1.text = if (awardTags.isNotEmpty()) "#${awardTags.getOrNull(0)}" else ""
        awardTag2.text = if (awardTags.size > 1) "#${awardTags.getOrNull(1)}" else ""
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: RankBook) {
        val layoutParams = holder.itemView.layoutParams
        val oldHeight = layoutParams.height
        val resources = holder.itemView.context.resources
        val isPad = DeviceUtil.isPad()
        // Despite its name, this holds a row height in pixels, taken from the one-flag dimension
        // when item.isONeFlgType() is true.
        var itemWidth = if(item.isONeFlgType()){
            resources.getDimensionPixelSize(
                if (isPad) R.dimen.rank_item_height_one_flag_pad else R.dimen.rank_item_height_one_flag
            )
        }else{
            resources.getDimensionPixelSize(
                if (isPad) R.dimen.rank_item_height_pad else R.dimen.rank_item_height
            )
        }
        // Layout params are written back only on change, so recycled rows that already have the
        // right height skip an extra layout request.
        if (oldHeight != itemWidth) {
            layoutParams.height = itemWidth
            holder.itemView.layoutParams = layoutParams
        }
        val adapterPosition = holder.bindingAdapterPosition
        // 绑定绘本封套
        holder.getView<AniBookCoverView>(R.id.aniBookCover).apply {
            bind(item.book)
            updateDownloadProgress()
        }

        holder.getView<ImageView>(R.id.ivRankBg).also {
            // Rows after the top three are drawn at 60% opacity.
            it.alpha = if (adapterPosition > 2){
                0.6f
            }else{
                1f
            }
            it.setImageResource(getRankIconRes(adapterPosition, isPad))
        }
        // 排名徽章
        holder.getView<ImageView>(R.id.ivRankBadge).setImageResource(getRankBadgeRes(adapterPosition))
        // 前三名文字
        if (adapterPosition <= 2) {
            // Both the image and the number view are toggled on every bind because holders are
            // recycled between top-three and other ranks.
            holder.getView<View>(R.id.ivRankTop).isVisible = true
            holder.getView<View>(R.id.tvRankNum).isVisible = false
            holder.getView<ImageView>(R.id.ivRankTop).setImageResource(getRankTextRes(adapterPosition))
        } else {
            holder.getView<View>(R.id.ivRankTop).isVisible = false
            holder.getView<View>(R.id.tvRankNum).isVisible = true
            // The displayed rank is 1-based, so position 3 shows "4".
            holder.getView<TextView>(R.id.tvRankNum).text = (adapterPosition + 1).toString()
        }
        // 绘本名称
        holder.getView<TextView>(R.id.tvBookName).text = item.book.title
        //  奖项标签
        bindAwardTags(holder, adapterPosition, item.book.collectionTags)
    }

    /**
     * The scale is set once per holder rather than per bind: 0.73 on pads and 0.96 on phones.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        viewHolder.getView<AniBookCoverView>(R.id.aniBookCover).setScale(
            if (DeviceUtil.isPad()) 0.73f else 0.96f
        )
    }

    /**
     * payload 为 LocalBookInfo 时只刷新封面状态
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base class performs a full bind through convert; otherwise only
        // the first payload is checked, and any other payload type leaves the row unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val payload = payloads[0]
        if (payload is LocalBookInfo) {
            holder.getViewOrNull<AniBookCoverView>(R.id.aniBookCover)?.updateDownloadProgress()
        }
    }
}
