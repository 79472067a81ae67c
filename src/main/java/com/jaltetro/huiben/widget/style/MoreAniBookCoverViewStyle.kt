/*
 * Cover style for a "load more" book card that shows up to three stacked cover images and the
 * total book count. initView must run first: it stores the host view, which is lateinit, and
 * caches the image views. bindData then stores the bean and fills in the count and covers. Taps on
 * the click area run handleBookClick, which does nothing until a bean is bound; after that it
 * notifies the callback, plays a click sound, opens a dialog chosen by bean type and reports the
 * click.
 */
package com.jaltetro.huiben.widget.style

import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.service.jservice.DialogFactoryRegistry
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.util.ClickScope
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.loadImage
import com.jaltetro.huiben.util.singleClick
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookClickCallback
import com.jaltetro.huiben.widget.BookItemIds
import com.jaltetro.huiben.widget.CoverSizes
import com.jaltetro.huiben.widget.SoundEffect
import com.jaltetro.lib.widgets.progress.DownloadProgressView

class MoreAniBookCoverViewStyle : CoverStyle {
    private lateinit var mView: AniBookCoverView
    private var clickCallback: BookClickCallback? = null
    private var bookAudioIv: AppCompatImageView? = null
    private var secondAudioIv: AppCompatImageView? = null
    private var thirdAudioIv: AppCompatImageView? = null

    private var bean: AniBookBean? = null

    /**
     * Three-digit counts, above 99, get a smaller text size so they fit: on phones 120 shows at 11
     * and 42 at 13, and on tablets they show at 14 and 16.
     */
    private fun updateBookNumSize(view: AppCompatTextView, bookNum: Int) {
        if (DeviceUtil.isPad()) {
            //ipad
            if (bookNum > 99) {
                view.textSize = 14f
            } else {
                view.textSize = 16f
            }
        } else {
            //phone
            if (bookNum > 99) {
                view.textSize = 11F
            } else {
                view.textSize = 13F
            }
        }
    }

    /**
     * The callback and sound run first for every bound bean, and the report at the end runs
     * whatever the type; types other than 2 and 3 open no dialog.
     */
    private fun handleBookClick() {
        bean?.let { bean ->
            clickCallback?.onBookClick(mView, bean)
            SoundHelper.play(SoundEffect.click)
            when (bean.type) {
                2 -> {
                    // For type 2 this opens the group view, passing the group id as text and the
                    // card type and name from analyseObj, or empty strings when analyseObj is
                    // null; nothing opens if no factory is registered.
                    DialogFactoryRegistry.getFactory()?.openBookGroup(
                        mView.context,
                        bean.groupId.toString(),
                        bean.analyseObj?.optString("CACHE_CARD_TYPE") ?: "",
                        groupDataSourceEnum = GroupDataSourceEnum.BOOK_GROUP,
                        cardName = bean.analyseObj?.optString("CACHE_KEY_CARD_NAME") ?: ""
                    )
                }

                3 -> {
                    DialogFactoryRegistry.getFactory()?.showAuthDialog(mView.context)
                }
            }
            ActionServiceProvider.getService()?.reportBookClick(bean)
        }
    }

    override fun setCoverState(isCovered: Boolean, @DrawableRes resId: Int) {
        super.setCoverState(isCovered, resId)
    }

    override fun initView(isInEditMode: Boolean, view: AniBookCoverView) {
        this.mView = view
        bookAudioIv = view.findViewById(BookItemIds.ivCover)
        secondAudioIv = view.findViewById(BookItemIds.ivCoverSecond)
        thirdAudioIv = view.findViewById(BookItemIds.ivCoverThird)
        val imageView = view.findViewById<View>(BookItemIds.vClick)
        // singleClick is told not to play a sound, since handleBookClick plays the click effect
        // itself.
        imageView.singleClick(
            playSound = false,
            scope = ClickScope.SYS
        ) { handleBookClick() }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onHide() {
        super.onHide()
    }

    override fun getProgressView(): DownloadProgressView? {
        return super.getProgressView()
    }

    override fun bindData(bean: AniBookBean, isOnlyCover: Boolean) {
        this.bean = bean
        mView.findViewById<AppCompatTextView>(BookItemIds.tvBookNum).apply {
            val bookNum = bean.totalBookNum
            updateBookNumSize(this, bookNum)
            // Count and unit are split over two lines, for example 120 above 本.
            text = "$bookNum\n本"
        }
        // Cover URLs come from the bean's ext data. If that entry is missing or is not a list,
        // covers is null, so the first image loads with null and the other two are hidden.
        val covers = bean.getExtObj("key_home_load_more_data")?.let { it as? List<*> }
        mView.findViewById<AppCompatImageView>(BookItemIds.ivCover).loadImage(
            mView.context,
            covers?.getOrNull(0) as String?,
            CoverSizes.coverSize,
            CoverSizes.coverSize
        )
        // The second and third images are shown only when the list has a string at that index;
        // with a two-item list the second image shows and the third is set to GONE.
        secondAudioIv?.let { and ->
            (covers?.getOrNull(1) as String?)?.let {
                and.visibility = View.VISIBLE
                and.loadImage(
                    mView.context,
                    covers?.getOrNull(1) as String,
                    CoverSizes.coverSize,
                    CoverSizes.coverSize
                )
            } ?: run {
                and.visibility = View.GONE
            }
        }
        thirdAudioIv?.let { and ->
            (covers?.getOrNull(2) as String?)?.let {
                and.visibility = View.VISIBLE
                and.loadImage(
                    mView.context,
                    covers?.getOrNull(2) as String,
                    CoverSizes.coverSize,
                    CoverSizes.coverSize
                )
            } ?: run {
                and.visibility = View.GONE
            }
        }
    }

    override fun setBookClickCallback(bookClickCallback: BookClickCallback?) {
        this.clickCallback = bookClickCallback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
