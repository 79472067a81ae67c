/*
 * Shows one ranking card: a vertical title and optional subtitle, up to six book covers with medal
 * badges on the first three, and a read-more link that opens the full ranking. bindData fills the
 * views from a HomeRankBean and keeps it as the current ranking. refreshDownloading later reads
 * that ranking to find which cover to update, so it does nothing until bindData has run. On
 * tablets the constructor resizes text and views once; in layout preview that step is skipped.
 */
package com.jaltetro.huiben.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.rank.databinding.RankWidgetBinding
import com.jaltetro.huiben.service.jservice.RankListServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.layoutParamsOf
import com.jaltetro.huiben.util.throttleClick
import com.jaltetro.huiben.widget.AniBookCoverView
import logging.Logger2

class HomeRankView(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflated with this view as parent and attached, so the layout's children become this view's
     * children.
     */
    private val binding: RankWidgetBinding =
        RankWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Cover slots in display order; slot i shows book i, so at most six books appear.
     */
    private val coverViews: ArrayList<AniBookCoverView> = arrayListOf<AniBookCoverView>().apply {
        add(binding.coverFirst)
        add(binding.coverSecond)
        add(binding.coverThird)
        add(binding.coverFourth)
        add(binding.coverFifth)
        add(binding.coverSixth)
    }

    /**
     * Last bound ranking, null until bindData runs.
     */
    private var currentRank: HomeRankBean? = null

    init {
        if (!isInEditMode) {
            // 尺寸参数
            applyLayoutSizes()
        }
    }

    private fun applyLayoutSizes() {
        // Phones keep the layout's own sizes; only tablets get the overrides below.
        if (!DeviceUtils2.isTablet()) return
        binding.badgeImage.layoutParamsOf()?.apply {
            width = DensityUtils.dimenIntToPx(684)
            height = DensityUtils.dimenIntToPx(402)
        }
        binding.titleVertical.setTextSize(24f)
        binding.titleVertical.layoutParamsOf()?.apply {
            width = DensityUtils.dimenIntToPx(36)
            height = DensityUtils.dimenIntToPx(165)

            marginStart = DensityUtils.dimenIntToPx(38)
            setMargins(0, DensityUtils.dimenIntToPx(44), 0, 0)
        }
        binding.subtitleVertical.layoutParamsOf()?.apply {
            width = DensityUtils.dimenIntToPx(27)
            marginStart = DensityUtils.dimenIntToPx(10)
            setMargins(0, DensityUtils.dimenIntToPx(36), 0, 0)
        }
        binding.subtitleVertical.setPadding(
            0,
            DensityUtils.dimenIntToPx(20),
            0,
            DensityUtils.dimenIntToPx(20)
        )
        binding.subtitleVertical.setTextSize(16f)
        binding.divider.layoutParamsOf()?.apply {
            width = DensityUtils.dimenIntToPx(28)
            height = DensityUtils.dimenIntToPx(155)
        }
        binding.authorVertical.setTextSize(16f)
        binding.authorVertical.layoutParamsOf()?.apply {
            width = DensityUtils.dimenIntToPx(20)
        }

        binding.shadow.layoutParamsOf()?.apply {
            marginStart = DensityUtils.dimenIntToPx(16)
            marginEnd = DensityUtils.dimenIntToPx(16)
            setMargins(0, DensityUtils.dimenIntToPx(12), 0, DensityUtils.dimenIntToPx(12))
        }

        coverViews.forEach { coverView ->
            coverView.layoutParamsOf()?.apply {
                width = context.resources.getDimension(R.dimen.rank_cover_width).toInt()
                height = context.resources.getDimension(R.dimen.rank_cover_height).toInt()
            }
        }
    }

    /**
     * Returns the first endIndex characters when the string is long enough, else the whole string:
     * with endIndex 6, an eight-character title is cut to six and a three-character title is kept
     * as is.
     */
    private fun safeSubstring(valueString: String, beginIndex: Int = 0, endIndex: Int): String {
        val length = valueString.length
        return if (beginIndex in 0..endIndex && endIndex <= length) {
            valueString.substring(beginIndex, endIndex)
        } else {
            valueString
        }
    }

    fun bindData(rankBean: HomeRankBean) {
        // Fewer than six books is only logged; the unused slots are hidden below.
        if (rankBean.books.count() < 6) {
            Logger2.log("排行榜数量不及6本")
        }
        this.currentRank = rankBean
        binding.titleVertical.setText(safeSubstring(rankBean.mastTitle, endIndex = 6))

        // A null or blank subtitle hides the view so it takes no space; otherwise up to ten
        // characters are shown.
        rankBean.subTitle?.takeIf { it.isNotBlank() }?.let {
            binding.subtitleVertical.visibility = VISIBLE
            binding.subtitleVertical.text = safeSubstring(it, endIndex = 10)
        } ?: let {
            binding.subtitleVertical.visibility = GONE
        }

        binding.authorVertical.text = context.getString(R.string.rank_read_more)
        // Seven or more books show the content group; six or fewer hide it while keeping its
        // space.
        binding.contentGroup.visibility = if (rankBean.books.count() > 6) {
            VISIBLE
        } else {
            INVISIBLE
        }
        coverViews.forEachIndexed { index, it ->
            if (!DeviceUtils2.isTablet()) {
                it.setScale(0.98F)
            }
            // The three medal badges go on the first three slots whether or not those slots get a
            // book.
            if (index < 3) {
                when (index) {
                    0 -> it.setExtraIcon(true, R.drawable.rank_badge_first)
                    1 -> it.setExtraIcon(true, R.drawable.rank_badge_second)
                    2 -> it.setExtraIcon(true, R.drawable.rank_badge_third)
                    else -> {}
                }
            }

            // Slots past the book count leave the layout: with four books, slots five and six
            // become GONE.
            if (index < rankBean.books.count()) {
                it.visibility = VISIBLE
                it.bind(rankBean.books[index])
            } else {
                it.visibility = GONE
            }
        }
        // The handler uses this rankBean for both the analytics event and the ranking opened.
        binding.authorVertical.throttleClick {
            AnalyseUtil.appClick {
                this["\$title"] = "主页"
                // With no analytics object the template yields card_null.
                this["topic_name"] = "card_${rankBean.analyseObj?.optString("CACHE_KEY_CARD_NAME")}"
                this["\$element_name"] = "查看更多"
            }
            // If no rank list service is available, the click only records the event.
            RankListServiceProvider.get()
                ?.toRankListActivity(it.context, rankBean.id, rankBean.mastTitle)
        }
        ImageLoaders.loadImage(binding.badgeImage, context, R.drawable.rank_bg)
    }

    /**
     * 刷新正在下载的书籍封面上的下载进度
     */
    fun refreshDownloading(localInfo: LocalBookInfo) {
        // Only the first downloading book is refreshed; no bound ranking or no downloading book
        // returns early.
        val book = this.currentRank?.books?.firstOrNull {
            it.isDownloading(localInfo)
        } ?: return
        val index = this.currentRank?.books?.indexOf(book)?:-1
        // A book past the sixth position has no slot, so getOrNull gives null and no cover
        // updates.
        coverViews.getOrNull(index)?.updateDownloadProgress()
    }
}
