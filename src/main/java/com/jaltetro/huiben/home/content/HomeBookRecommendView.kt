/*
 * Phone counterpart of the pad recommendation card: one large book with a title, optional subtitle
 * and optional animated background, without side books or flow icons. bind stores the bean and
 * draws it through post, and updateDownloadState refreshes progress only when the large book
 * matches.
 */
package com.jaltetro.huiben.home.content

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HotRecommendBean
import com.jaltetro.huiben.home.databinding.HomeItemRecomendBookBinding
import com.jaltetro.huiben.util.ImageLoaders

class HomeBookRecommendView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val binding = HomeItemRecomendBookBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept so updateDownloadState can match downloads against the large book.
     */
    var recommendBean: HotRecommendBean? = null

    private fun bindBean(recommendBean: HotRecommendBean) {
        //动画
        if (recommendBean.animUrl.isNullOrBlank()) {
            binding.ivAnim.visibility = View.GONE
        } else {
            binding.ivAnim.visibility = View.VISIBLE
            ImageLoaders.loadBackgroundByUrl(binding.ivAnim, context, recommendBean.animUrl)
        }
        with(binding) {
            //大图
            binding.bookHotRecommend.bind(recommendBean.recommendBean)
            //文字
            titleLayout.tvTitle.text = recommendBean.title
            if (recommendBean.subTitle.isBlank()) {
                titleLayout.tvSubTitle.visibility = View.GONE
            } else {
                titleLayout.tvSubTitle.visibility = View.VISIBLE
                titleLayout.tvSubTitle.text = recommendBean.subTitle
            }
        }
    }

    fun bind(recommendBean: HotRecommendBean) {
        this.recommendBean = recommendBean
        // Deferred to the UI thread's queue; with repeated binds, the last posted bean is drawn
        // last.
        post {
            bindBean(recommendBean)
        }
    }

    /**
     * 下载状态改变
     */
    fun updateDownloadState(localBookInfo: LocalBookInfo) {
        // Downloads of any other book are ignored, since this card has no side books.
        if (recommendBean?.recommendBean?.isDownloading(localBookInfo) == true) {
            binding.bookHotRecommend.updateDownloadProgress()
        }
    }
}
