/*
 * Shows a personalized book-recommendation card with a title, an age-stage subtitle, two center
 * covers and a right column of up to two more covers. The right column is hidden when there are
 * only two books. bindPersonality defers its work through post and then fills the text and covers.
 * bindBooks keeps the center pair in rowBean, so that updateLocalInfo can later refresh their
 * download state together with the right column.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import bookcover.BookCoverBinder
import com.jaltetro.huiben.anibook.jojo.pic.loadImageRes
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.content.HomeDataSource
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.home.data.PersonalityBean
import com.jaltetro.huiben.home.databinding.HomeItemNewPersonalityCardBinding
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.setClickListener
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookBindCallback
import kotlinx.coroutines.launch
import res.DrawableRes2
import res.LayoutRes2
import res.StringRes2

class NewMainPersonalityView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), BookBindCallback {

    private val binding: HomeItemNewPersonalityCardBinding
    /**
     * Null until bindBooks runs, and it holds only the two center books.
     */
    private var rowBean: HomeRvBookItemBean? = null

    init {
        val layoutResId = if (DeviceUtils2.isTablet()) LayoutRes2.personalityCardTablet else LayoutRes2.personalityCard
        val view = LayoutInflater.from(context)
            .inflate(layoutResId, this, true)
        val bind = HomeItemNewPersonalityCardBinding.bind(view)
        binding = bind
        bind.leftImg.loadImageRes(DrawableRes2.personalityLeftImage)
        //刷新
        bind.vReadMore.setClickListener {
            // emit is a suspend call, so it is launched in the HomeDataSource.mHomeSJob scope
            // instead of the click handler.
            HomeDataSource.mHomeSJob.launch {
                SignStateCache.signFlow.emit(true)
            }
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("topic_name", "分龄推荐card2.0")
                put("\$element_name", "刷新")
            }
        }
        // This card receives the book-click callbacks of all four cover views.
        bind.centerTopBook.setBookClickCallback(this)
        bind.centerBottomBook.setBookClickCallback(this)
        bind.rightBooks.setTopBookClickCallback(this)
        bind.rightBooks.setBottomBookClickCallback(this)
    }

    /**
     * Maps the age index from UserStorage.lastAgeChange to a stage label, for example index 4
     * gives "阅读兴趣培养期". Index 0, any negative index or anything above 12 falls through to "语言启蒙早期".
     */
    private val likeTag: String
        get() {
            val lastAgeChange = UserStorage.lastAgeChange
            val ageIndex = AgeAndCouponCache.getAgeIndex(lastAgeChange)
            when (ageIndex) {
                1, 2 -> {
                    return "语言启蒙中期"
                }

                3, 4, 5 -> {
                    return "阅读兴趣培养期"
                }

                6, 7 -> {
                    return "自主阅读培养期"
                }

                8, 9 -> {
                    return "阅读能力进阶期"
                }

                10, 11, 12 -> {
                    return "深度阅读探究期"
                }
            }
            return "语言启蒙早期"
        }

    /**
     * 绑定书籍
     */
    private fun bindBooks(bean: PersonalityBean) {
        // Requires at least two books in the list, because indices 0 and 1 are read directly.
        val topBookBean = bean.bookBeanList[0]
        val bottomBookBean = bean.bookBeanList[1]
        rowBean =
            HomeRvBookItemBean(topBookBean, bottomBookBean, 1)
        //中间第一本书
        binding.centerTopBook.bind(bean.bookBeanList[0])
        //中间第二本书
        binding.centerBottomBook.bind(bean.bookBeanList[1])
        //右边书籍数量大于两本
        if (bean.bookBeanList.size > 2) {
            binding.rightBooks.visibility = VISIBLE
            val rightTopBook = bean.bookBeanList[2]
            // With exactly three books the right bottom slot gets null.
            val rightBottomBook = bean.bookBeanList.getOrNull(3)
            binding.rightBooks
                .bindBean(
                    HomeRvBookItemBean(
                rightTopBook,
                rightBottomBook,
                2
            )
                )
        } else {
            binding.rightBooks.visibility = GONE
        }
    }

    override fun bindBook(bookView: AniBookCoverView, bookBean: AniBookBean) {

    }

    fun bindPersonality(bean: PersonalityBean) {
        // Binding is queued to run later on the UI thread, not right away.
        post {
            bindContent(this, bean)
        }
    }

    private fun bindContent(view: NewMainPersonalityView, bean: PersonalityBean) {
        view.binding.titleView.text = bean.titleV2
        // The stage label is formatted into the subtitle string resource.
        view.binding.subtitleView.text = view.context.getString(StringRes2.personalityLikeTag, view.likeTag)
        view.bindBooks(bean)
    }

    /**
     * Before bindBooks has run, only the right column is updated. After that, a fresh row bean
     * built from the stored center pair refreshes both center covers.
     */
    fun updateLocalInfo(localInfo: LocalBookInfo) {
        rowBean?.let {
            BookCoverBinder.updateDownloadState(
                HomeRvBookItemBean(it.topBookBean, it.bottomBookBean, 1),
                binding.centerTopBook,
                binding.centerBottomBook,
                localInfo
            )
        }
        binding.rightBooks.bindLocalBook(localInfo)
    }
}
