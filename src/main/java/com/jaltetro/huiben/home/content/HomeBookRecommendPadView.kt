/*
 * Shows a pad home-page recommendation card: one large book, up to two side books, a title and
 * optional subtitle, an optional animated background and flow icons. bind stores the bean, then
 * draws it later through post. updateDownloadState uses that stored bean to send progress either
 * to the large book or to the matching side book.
 */
package com.jaltetro.huiben.home.content

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HotRecommendBean
import com.jaltetro.huiben.home.databinding.HomeItemRecomendBookPadBinding
import com.jaltetro.huiben.util.ImageLoaders
import res.DrawableRes2

class HomeBookRecommendPadView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * attachToParent is true, so the inflated layout becomes a child of this ConstraintLayout.
     */
    private val binding = HomeItemRecomendBookPadBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Set before drawing so updateDownloadState can match downloads even before the posted bind
     * has run.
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
            // Both flow image views always show the same icon.
            if (recommendBean.hasFlow) {
                ivFlow.setImageResource(DrawableRes2.icFlow)
                ivFlowSub.setImageResource(DrawableRes2.icFlow)
            } else {
                ivFlow.setImageResource(DrawableRes2.icNoFlow)
                ivFlowSub.setImageResource(DrawableRes2.icNoFlow)
            }
        }
        //边两小图
        binding.bookLeft.visibility = View.INVISIBLE
        // Both side books are reset first, so rebinding with fewer books hides stale ones. For
        // example, a one-item list shows only bookLeft. INVISIBLE keeps their space in the layout.
        binding.bookRight.visibility = View.INVISIBLE
        val books = listOf(binding.bookLeft, binding.bookRight)
        books.forEachIndexed { index, bookPadBorderView ->
            if (index < recommendBean.bookBeanList.size) {
                bookPadBorderView.visibility = View.VISIBLE
                bookPadBorderView.bind(recommendBean.bookBeanList[index])
            }
        }
    }

    fun bind(recommendBean: HotRecommendBean) {
        this.recommendBean = recommendBean
        // Drawing runs later on the UI thread. Two quick binds post twice and run in order, so the
        // last bean is drawn last.
        post {
            bindBean(recommendBean)
        }
    }

    /**
     * 下载状态改变
     */
    fun updateDownloadState(localBookInfo: LocalBookInfo) {
        // The large book is checked first; when it matches, the side books are not examined.
        if (recommendBean?.recommendBean?.isDownloading(localBookInfo) == true) {
            binding.bookHotRecommend.updateDownloadProgress()
            return
        }
        val books = listOf(binding.bookLeft, binding.bookRight)
        // Only the first two list entries map to views: index 2 or higher is skipped. The info is
        // stored on the matching bean before its view is refreshed.
        recommendBean?.bookBeanList?.forEachIndexed { index, aniBookBean ->
            if (aniBookBean.isDownloading(localBookInfo) && index < books.size) {
                //更新下载进度
                aniBookBean.localBookInfo = localBookInfo
                books[index].updateDownloadProgress()
            }
        }
    }
}
