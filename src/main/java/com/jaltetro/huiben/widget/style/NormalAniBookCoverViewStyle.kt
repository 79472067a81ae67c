/*
 * Drives one book cover tile in a shelf. initView looks up and caches the child views and wires
 * the click target, and bind stores the book and then shows either the normal cover (title, free
 * tag and download progress) or a "load more" tile with a book count. The bound bean and the
 * onlyCover flag are kept in fields that later calls read, including the download refresh and the
 * click handler. Every lateinit view is set only in initView, so initView must run before any
 * other method. Attach and detach start and stop an animated GIF cover.
 */
package com.jaltetro.huiben.widget.style

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.service.jservice.DialogFactoryRegistry
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.util.ClickScope
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ViewClickUtil
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookClickCallback
import com.jaltetro.huiben.widget.BookItemDrawables
import com.jaltetro.huiben.widget.BookItemIds
import com.jaltetro.huiben.widget.BookServiceHelper
import com.jaltetro.huiben.widget.LimitFreeCountDownView
import com.jaltetro.huiben.widget.SoundEffect
import com.jaltetro.lib.widgets.progress.DownloadProgressView
import com.opensource.svgaplayer.SVGAImageView
import logging.Logger2 as Logger

class NormalAniBookCoverViewStyle : CoverStyle {
    private lateinit var titleView: TextView
    private lateinit var downloadProgressView: DownloadProgressView
    private lateinit var coverImageView: AppCompatImageView
    /**
     * These two lookups are nullable and are only used through safe calls, so a layout without
     * them does not break binding.
     */
    private var overlayImageView: AppCompatImageView? = null
    private lateinit var leftTagImageView: AppCompatImageView
    private lateinit var guideFingerLayout: LinearLayout
    private lateinit var limitFreeCountDownView: LimitFreeCountDownView
    private var svgaImageView: SVGAImageView? = null
    private lateinit var contentGroup: Group
    private lateinit var tempImageView: ImageView
    private var iconImageView: ImageView? = null

    /**
     * Set on each bind; when true, startPlayback returns at once and the click does nothing.
     */
    private var onlyCover: Boolean = false
    private var bookBean: AniBookBean? = null
    private lateinit var coverView: AniBookCoverView
    private var clickCallback: BookClickCallback? = null
    private var inEditMode: Boolean = false

    private var skipDownloadProgress: Boolean = false

    /**
     * The layout's own scale type, read in initView, lets bind restore it for a normal book after
     * a load-more item has set FIT_CENTER on the same view.
     */
    private var defaultScaleType: ImageView.ScaleType? = null

    override fun setBookClickCallback(bookClickCallback: BookClickCallback?) {
        clickCallback = bookClickCallback
    }

    /**
     * Nothing happens when the layout has no icon view.
     */
    override fun setIconImage(iconShow: Boolean, iconResId: Int) {
        iconImageView?.apply {
            setImageResource(iconResId)
            visibility = if (iconShow) View.VISIBLE else View.GONE
        }
    }

    override fun initView(inEditMode: Boolean, view: AniBookCoverView) {
        this.coverView = view
        this.inEditMode = inEditMode
        titleView = view.findViewById(BookItemIds.tvTitle)
        downloadProgressView = view.findViewById(BookItemIds.pbDownload)
        coverImageView = view.findViewById(BookItemIds.ivCover)
        defaultScaleType = coverImageView.scaleType
        overlayImageView = view.findViewById(BookItemIds.ivOverlay)
        leftTagImageView = view.findViewById(BookItemIds.ivLeftTag)
        guideFingerLayout = view.findViewById(BookItemIds.ivGuideFinger)
        limitFreeCountDownView = view.findViewById(BookItemIds.lfcV)
        contentGroup = view.findViewById(BookItemIds.groupContent)
        tempImageView = view.findViewById(BookItemIds.ivTemp)
        iconImageView = view.findViewById(BookItemIds.ivIcon)

        val coverClickView = view.findViewById<View>(BookItemIds.vClick)
        // The click goes to the separate vClick view rather than the cover image. No sound plays
        // here; only the load-more path plays SoundEffect.click, in handleBookAction.
        ViewClickUtil.setOnSafeClick(coverClickView, playSound = false, clickScope = ClickScope.SYS) { startPlayback() }

    }

    override fun hideTitleAndOverlay() {
        overlayImageView?.visibility = View.INVISIBLE
        titleView.visibility = View.INVISIBLE
    }

    /**
     * ELLA and JOJO_PIC books never show the bar. For other books, a downloaded book shows 100. A
     * book with no localBookInfo hides the bar. A book still downloading shows per times 100,
     * except that status 4 shows 100 and status 3 hides the bar. For example, per 0.37 with status
     * 2 shows 37.
     */
    override fun updateDownloadProgress() {
        if (skipDownloadProgress) {
            downloadProgressView.visibility = View.GONE
            return
        }

        // Before any bind there is no bean, and the bar keeps its current state.
        val data = bookBean ?: return

        if (data.bookType != AniBookType.ELLA && data.bookType != AniBookType.JOJO_PIC) {
            val l = data.localBookInfo
            // The downloaded check comes first, so a downloaded book shows a full bar even when
            // localBookInfo is null.
            if (BookServiceHelper.get().isDownloaded(data)) {
                downloadProgressView.setProgress(100)
                downloadProgressView.visibility = View.VISIBLE
            } else if (l == null) {
                downloadProgressView.visibility = View.GONE
            } else {
                if (BookServiceHelper.get().isDownloading(l) && l.status != 3) {
                    downloadProgressView.visibility = View.VISIBLE
                    downloadProgressView.setProgress(if (l.status != 4) (l.per * 100).toInt() else 100)
                } else {
                    downloadProgressView.visibility = View.GONE
                }
            }
        } else {
            // ella绘本和JOJO派绘本不显示下载进度
            downloadProgressView.visibility = View.GONE
        }
    }

    override fun getDownloadProgressView(): DownloadProgressView? {
        return downloadProgressView
    }

    override fun bind(item: AniBookBean, onlyCover: Boolean) {
        this.onlyCover = onlyCover
        this.bookBean = item
        if (item.isLoadMore) {
            coverImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            defaultScaleType?.let { coverImageView.scaleType = it }
        }

        titleView.text = item.title
        titleView.isSelected = true
        bindContent(item)
    }

    /**
     * Edit mode skips all animation. The running check keeps an already playing GIF from being
     * started again.
     */
    override fun onAttachedToWindow() {
        if (inEditMode) return
        svgaImageView?.s()
        val gif = coverImageView.drawable as? GifDrawable
        if (gif != null && !gif.isRunning) {
            gif.start()
        }
    }

    /**
     * Unlike attach, this also runs in edit mode. It only acts when the current cover drawable is
     * a GIF.
     */
    override fun onDetachedFromWindow() {
        svgaImageView?.w()
        val gif = coverImageView.drawable as? GifDrawable
        gif?.stop()
    }

    private fun bindContent(item: AniBookBean) {
        // Looked up on every bind and used through safe calls, since the group may be missing from
        // the layout.
        val loadMoreIcon = coverView.findViewById<Group>(BookItemIds.groupLoadMore)
        if (!item.isLoadMore) {
            //显示绘本封面
            contentGroup.visibility = View.VISIBLE
            setTitleVisible(true)
            tempImageView.visibility = View.GONE
            // The free tag and the download bar are refreshed from the bean just stored by bind.
            updateFreeTag()
            coverImageView.background = null
            ImageLoader.loadImage(coverImageView, coverView.context, item.coverUrl)
            updateDownloadProgress()

            loadMoreIcon?.visibility = View.GONE
        } else {
            //显示查看更多封面
            loadMoreIcon?.visibility = View.VISIBLE

            val tv = coverView.findViewById<AppCompatTextView>(BookItemIds.tvBookNum)
            val count = item.totalBookNum
            setBookNumTextSize(tv, count)
            // For example, 120 books gives the two-line text "120\n本", sized 11f on a phone by
            // setBookNumTextSize.
            tv.text = "$count\n本"
            leftTagImageView.visibility = View.GONE
            downloadProgressView.visibility = View.GONE
            contentGroup.visibility = View.GONE
            setTitleVisible(false)
            tempImageView.visibility = View.VISIBLE
            ImageLoader.clear(tempImageView, coverView.context)
            ImageLoader.loadResource(tempImageView, coverView.context, BookItemDrawables.loadMoreCover, true)
        }
    }

    /**
     * Counts above 99 get a smaller size. For example, on a phone 99 gives 13f and 100 gives 11f;
     * on a tablet they give 16f and 14f.
     */
    private fun setBookNumTextSize(tv: AppCompatTextView, count: Int) {
        if (DeviceUtil.isTablet()) {
            if (count > 99) {
                tv.textSize = 14f
            } else {
                tv.textSize = 16f
            }
        } else {
            if (count > 99) {
                tv.textSize = 11f
            } else {
                tv.textSize = 13f
            }
        }
    }

    private fun setTitleVisible(show: Boolean) {
        overlayImageView?.visibility = if (show) View.VISIBLE else View.GONE
        titleView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The checks run in order, and the first match wins. userBookAccess 1 hides both tags. A
     * nonzero bookTag without limit free hides both. Limit free inside its time window shows the
     * countdown. Limit free outside the window shows the limit-free tag image, and all remaining
     * books show the default tag.
     */
    private fun updateFreeTag() {
        val item = bookBean ?: return
        if (item.userBookAccess == 1) {
            hideFreeTags()
            return
        }

        // 不需要显示免费标签
        if (item.bookTag != 0 && !item.isLimitFree) {
            hideFreeTags()
            return
        }
        
        if (item.isLimitFree) {
            // 限免中
            if (item.isDuringLimitFreeTime) {
                setFreeTagVisible(true)
                // The end-of-countdown lambda only calls setCharge on the bean; it does not touch
                // these views.
                limitFreeCountDownView.start(item.getLimitFreeCountdown()) {
                    //倒计时结束后更新书籍状态
                    item.setCharge()
                }
            } else {
                // 不在限免时间内
                leftTagImageView.setImageResource(BookItemDrawables.leftTagLimitFree)
                setFreeTagVisible(false)
            }
        } else {
            // 不限免
            leftTagImageView.setImageResource(BookItemDrawables.leftTagDefault)
            setFreeTagVisible(false)
        }
    }

    /**
     * The two views are exclusive: true shows the countdown and hides the left tag, and false does
     * the reverse.
     */
    private fun setFreeTagVisible(isLimitFree: Boolean) {
        leftTagImageView.visibility = if (isLimitFree) View.GONE else View.VISIBLE
        limitFreeCountDownView.visibility = if (isLimitFree) View.VISIBLE else View.GONE
    }

    private fun hideFreeTags() {
        leftTagImageView.visibility = View.GONE
        limitFreeCountDownView.visibility = View.GONE
    }

    /**
     * The callback is told about the click for both normal and load-more items, before either
     * action runs.
     */
    private fun startPlayback() {
        if (onlyCover) return
        Logger.e("开始播放绘本")
        val item = bookBean ?: return
        clickCallback?.onBookClick(coverView, item)
        if (item.isLoadMore) {
            handleBookAction(item)
        } else {
            // Uses the same type and download checks as updateDownloadProgress, so a downloaded
            // book shows a full bar as it opens.
            if (item.bookType != AniBookType.ELLA && item.bookType != AniBookType.JOJO_PIC && BookServiceHelper.get().isDownloaded(item)) {
                downloadProgressView.setProgress(100)
                downloadProgressView.visibility = View.VISIBLE
            }
            // When no action service is registered, the click opens nothing.
            ActionServiceProvider.getService()?.openBook(coverView.context, item)
        }
    }

    /**
     * Type 2 opens the group navigator and type 3 opens the auth dialog; any other type shows no
     * dialog. Missing analyseObj values fall back to empty strings. onLoadMoreClick is called
     * after the when block for every type.
     */
    private fun handleBookAction(item: AniBookBean) {
        SoundHelper.play(SoundEffect.click)
        when (item.type) {
            2 -> {
                DialogFactoryRegistry.getFactory()?.showBookGroupNavigator(
                    coverView.context,
                    item.groupId.toString(),
                    item.analyseObj?.optString("CACHE_CARD_TYPE") ?: "",
                    dataSource = GroupDataSourceEnum.BOOK_GROUP,
                    sourceName = item.analyseObj?.optString("CACHE_KEY_CARD_NAME") ?: "",
                )
            }

            3 -> {
                DialogFactoryRegistry.getFactory()?.showAuthDialog(coverView.context)
            }
        }
        ActionServiceProvider.getService()?.onLoadMoreClick(item)
    }

}
