/*
 * Shows one picture-book cover card, either a normal book or a "load more" tile, and turns taps on
 * it into opening a book or navigating. The constructor picks a style, inflates the matching
 * layout and looks up its child views, then bind stores the AniBookBean and redraws the title,
 * cover, free or VIP tag and download progress from it. A tap on the vClick child goes to
 * startPlay, which first notifies the registered callback and then opens the book or, for a
 * load-more tile, runs handleBookAction. bookBean and isOnlyCover are set by bind, so taps do
 * nothing until bind has run.
 */
package com.jaltetro.huiben.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.ClickScope
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.singleClick
import com.jaltetro.lib.widgets.progress.DownloadProgressView
import com.opensource.svgaplayer.SVGAImageView
import logging.Logger2

/**
 * @Desc 封面View
 */
open class AniBookCoverView : ConstraintLayout {
    /* 样式
     * 0：点读页推荐读
     * 1：购书车-已拥有
     * 2：家读页
     * 3：购物车-花生
     * **/
    private var viewStyle = 0

    private lateinit var titleView: TextView
    private lateinit var downloadProgress: DownloadProgressView
    private lateinit var coverImage: AppCompatImageView
    /**
     * Holds the scale type the inflated layout gave the cover, so bind can restore it after a
     * load-more tile has switched the cover to FIT_CENTER.
     */
    private var coverScaleType: ImageView.ScaleType? = null
    private lateinit var leftTagImage: AppCompatImageView
    private lateinit var guideFingerLayout: LinearLayout
    private var svgaView: SVGAImageView? = null
    private var bookBean: AniBookBean? = null
    private var extraImage: ImageView? = null
    /**
     * When true, startPlay returns at once, so taps neither call the callback nor open anything.
     */
    private var isOnlyCover = false
    private lateinit var contentGroup: Group
    private lateinit var tempImage: ImageView
    private lateinit var limitFreeView: LimitFreeCountDownView
    /**
     * Called on every handled tap before the book is opened or the load-more navigation runs.
     */
    private var bookClickCallback: BookBindCallback? = null //点击事件回调

    /**
     * Replaces any callback set by either overload; null stops tap notifications.
     */
    fun setBookClickCallback(callback: BookBindCallback?) {
        bookClickCallback = callback
    }

    /** The click callback in the form the book-end lists and item views pass it. */
    fun setBookClickCallback(callback: BookClickCallback) {
        // Wraps the BookClickCallback in a BookBindCallback and replaces any callback set earlier.
        bookClickCallback = object : BookBindCallback {
            override fun bindBook(bookView: AniBookCoverView, bookBean: AniBookBean) =
                callback.onBookClick(bookView, bookBean)
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The third argument is kept as the view style, not passed on as a default style attribute;
     * the superclass always gets 0.
     */
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(
        context,
        attrs,
        0,
    ) {
        this.viewStyle = style
        // Skipped in the layout editor, so the lateinit views stay unset there, and the attach and
        // detach hooks return early for the same reason.
        if (!isInEditMode) {
            initLayout(attrs)
        }
    }

    /**
     * Style 3 gets the cart layout and every other style the standard one, each with a tablet
     * variant except style 4.
     */
    private fun getViewLayout(): Int {
        val isTablet = DeviceUtils2.isTablet()
        when (viewStyle) {
            1 -> return if (isTablet) R.layout.widget_view_ani_book_cover_pad else R.layout.widget_view_ani_book_cover
            2 -> return if (isTablet) R.layout.widget_view_ani_book_cover_pad else R.layout.widget_view_ani_book_cover
            3 -> return if (isTablet) R.layout.widget_view_ani_book_cover_cart_pad else R.layout.widget_view_ani_book_cover_cart
            4 -> return R.layout.widget_view_ani_book_cover
            else -> return if (isTablet) R.layout.widget_view_ani_book_cover_pad else R.layout.widget_view_ani_book_cover
        }
    }

    private fun initLayout(attrs: AttributeSet?) {
        // The XML attribute is read only when the constructor gave no style; if the attribute is
        // absent the value becomes 1.
        if (viewStyle == 0) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AniBookCoverView)
            viewStyle = typedArray.getInt(R.styleable.AniBookCoverView_anibook_style, 1)
            typedArray.recycle()
        }
        if (viewStyle == 0) {
            //布局中没有设置anibook_style，默认显示已拥有样式
            Logger2.warn("请在xml中设置anibook_style")
        }
        // Any value other than 2 or 3, such as 0 or 4, becomes 1, so getViewLayout only sees 1, 2
        // or 3 from here.
        viewStyle = when (viewStyle) {
            2 -> 2
            3 -> 3 //购物车
            else -> 1 //已拥有（默认）
        }
        // Inflating with attachToRoot true makes the children findable below; every layout must
        // contain these ids, because the lateinit fields cannot take null.
        LayoutInflater.from(context).inflate(getViewLayout(), this, true)
        titleView = findViewById(R.id.tvTitle)
        downloadProgress = findViewById(R.id.pbDownload)
        coverImage = findViewById(R.id.ivCover)
        coverScaleType = coverImage.scaleType
        leftTagImage = findViewById(R.id.ivLeftTag)
        guideFingerLayout = findViewById(R.id.ivGuideFinger)
        contentGroup = findViewById(R.id.groupContent)
        tempImage = findViewById(R.id.ivTemp)
        limitFreeView = findViewById(R.id.lfcV)
        extraImage = findViewById(R.id.ivExtra)
        // Taps are taken by the vClick child, not by this view, and the click sound is turned off
        // here.
        findViewById<View>(R.id.vClick).singleClick(playSound = false, scope = ClickScope.SYS) {
            startPlay()
        }
    }

    /**
     * Used only for load-more tiles: type 3 opens search, type 2 opens the group screen with the
     * card type and name read from analyseObj, using an empty string when analyseObj is null, and
     * any other type only plays the sound. Every type is then passed to analyseBook.
     */
    private fun handleBookAction(bean: AniBookBean) {
        SoundHelper.playSound(R.string.track_home_recommend)
        when (bean.type) {
            3 -> {
                // 点击搜索，跳转搜索页
                BookNavigationServiceProvider.get()?.startBookSearchActivity(context)
            }

            2 -> {
                // 教材图书，跳转集合
                BookNavigationServiceProvider.get()?.let {
                    it.toBookGroupActivity(
                        context,
                        bean.groupId.toString(),
                        bean.analyseObj?.optString("CACHE_CARD_TYPE") ?: "",
                        sourceEnum = GroupDataSourceEnum.BOOK_GROUP,
                        title = bean.analyseObj?.optString(
                            "CACHE_KEY_CARD_NAME"
                        ) ?: "",
                    )
                }

            }
        }
        ActionServiceProvider.get()?.analyseBook(bean)
    }

    /**
     * bookBean must be set before updateContent, because updateFreeTag and updateDownloadProgress
     * read it rather than the argument.
     */
    fun bind(bean: AniBookBean, isOnlyCover: Boolean = false) {
        this.isOnlyCover = isOnlyCover
        bookBean = bean
        if (bean.isLoadMore) {
            coverImage.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            coverScaleType?.let { coverImage.scaleType = it }
        }
        titleView.text = bean.title
        // Selecting the title lets it scroll if the layout gives it marquee ellipsizing.
        titleView.isSelected = true
        updateContent(bean)
    }

    /**
     * 设置额外内容显示
     * @param show 是否绘制
     * extraResId： 角标，默认显示播放
     */
    fun setExtraIcon(show: Boolean, @DrawableRes extraResId: Int = R.drawable.widget_icon_play_again) {
        // Does nothing when the layout has no ivExtra view.
        extraImage?.apply {
            setImageResource(extraResId)
            visibility = if (show) VISIBLE else GONE
        }
    }

    /**
     * 更新下载进度图标显示
     */
    fun updateDownloadProgress() {
        // Does nothing before bind. ELLA and JOJO_PIC books never show progress. A downloaded book
        // shows 100, no local info hides the bar, no task or status 3 hides it, status 4 shows
        // 100, and otherwise per is scaled, so per 0.37 shows 37.
        bookBean?.apply {
            if (bookType != AniBookType.ELLA && bookType != AniBookType.JOJO_PIC) {
                val bookInfo = localBookInfo
                if (BookServiceHelper.get().isBookDownloaded(this)) {
                    downloadProgress.progress = 100
                    downloadProgress.visibility = VISIBLE
                } else if (bookInfo == null) {
                    downloadProgress.visibility = GONE
                } else {
                    if (!BookServiceHelper.get().hasDownloadTask(bookInfo) || bookInfo.status == 3) {
                        downloadProgress.visibility = GONE
                    } else {
                        downloadProgress.visibility = VISIBLE
                        downloadProgress.progress =
                            if (bookInfo.status == 4) 100 else (bookInfo.per * 100).toInt()
                    }
                }
            } else {
                downloadProgress.visibility = GONE
            }
        }
    }


    /**
     * Restarts the SVGA animation and a GIF cover that a detach stopped; a GIF already running is
     * left alone.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        svgaView?.startAnimation()

        val drawable = coverImage.drawable
        if (drawable is GifDrawable && !drawable.isRunning) {
            drawable.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        svgaView?.stopAnimation()

        val drawable = coverImage.drawable
        if (drawable is GifDrawable) {
            drawable.stop()
        }
    }

    private fun hideFreeTags() {
        leftTagImage.visibility = View.GONE
        limitFreeView.visibility = View.GONE
    }

    /**
     * 设置View缩放
     * @param scale 缩放值
     */
    fun setScale(scale: Float) {
        // The pivot is the top-left corner, so the scaled content grows right and down from the
        // same origin.
        scaleX = scale
        scaleY = scale
        pivotX = 0f
        pivotY = 0f
        //重新设置View大小
        val useTabletDimen =  DeviceUtils2.isTablet()
        val widthDimenRes = if (useTabletDimen) R.dimen.ani_book_cover_width_pad else R.dimen.ani_book_cover_width
        val heightDimenRes = if (useTabletDimen) R.dimen.ani_book_cover_height_pad else R.dimen.ani_book_cover_height
        val width: Float = resources.getDimension(widthDimenRes)
        val height: Float = resources.getDimension(heightDimenRes)
        // The layout size becomes the base dimension times scale, so a 100px width at scale 1.2
        // becomes 120px; layoutParams must already be set, meaning the view has a parent.
        layoutParams.width = (width * scale).toInt()
        layoutParams.height = (height * scale).toInt()
        downloadProgress.layoutParams.apply {
            // Only for scale above 1 does the progress bar's bottom margin shrink by the
            // DensityUtils pixel value of 0.5.
            if (this is ViewGroup.MarginLayoutParams && scale > 1f) {
                bottomMargin -= DensityUtils.floatToPx(0.5f)
            }
        }
        requestLayout()
    }

    /**
     * true shows the countdown and hides the left tag; false shows the left tag and hides the
     * countdown.
     */
    private fun setFreeTagVisible(visible: Boolean) {
        leftTagImage.visibility = if (visible) View.GONE else View.VISIBLE
        limitFreeView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 更新内容
     */
    @SuppressLint("SetTextI18n")
    private fun updateContent(bean: AniBookBean) {
        // The load-more group may be missing from the layout, hence the safe calls on countView.
        val countView = findViewById<Group>(R.id.groupLoadMore)
        if (!bean.isLoadMore) {
            contentGroup.visibility = VISIBLE
            tempImage.visibility = View.GONE
            updateFreeTag()
            coverImage.background = null
            // A normal book loads its cover from coverUrl after the background is cleared, then
            // returns before the load-more branch.
            ImageLoaders.loadViewImageByUrl(coverImage, context, bean.coverUrl)
            updateDownloadProgress()
            countView?.visibility = View.GONE
            return
        }
        countView?.visibility = View.VISIBLE
        val bookNumView = findViewById<AppCompatTextView>(R.id.tvBookNum)
        val bookNum = bean.totalBookNum
        adjustNumberTextSize(bookNumView, bookNum)
        // Shows the count over the unit on two lines, for example 120 above 本.
        bookNumView.text = "${bookNum}\n本"
        leftTagImage.visibility = View.GONE
        downloadProgress.visibility = View.GONE
        contentGroup.visibility = View.GONE
        tempImage.visibility = View.VISIBLE
        ImageLoaders.bindImageView(tempImage, context)
        ImageLoaders.loadImageById(tempImage, context, R.drawable.bg_cover_load_more, true)
    }

    /**
     * 更新限免标签
     */
    private fun updateFreeTag() {
        // Access 1 hides both tags. A limit-free book outside its free window shows the free icon,
        // and inside it shows the countdown, which runs setCharge when it ends. A non-limit-free
        // book with bookTag 0 shows the VIP icon, and any other book hides both tags.
        bookBean?.apply {
            if (userBookAccess == 1) {
                hideFreeTags()
            } else if (bookTag == 0 || isLimitFree()) {
                if (isLimitFree()) {
                    if(!isDuringLimitFreeTime()) {
                        leftTagImage.setImageResource(R.drawable.widget_icon_book_free)
                        setFreeTagVisible(false)
                        return
                    }
                    setFreeTagVisible(true)
                    limitFreeView.startTimer(limitFreeCountdown) {
                        setCharge()
                    }
                } else {
                    leftTagImage.setImageResource(R.drawable.widget_icon_vip)
                    setFreeTagVisible(false)
                }
            } else {
                hideFreeTags()
            }
        }
    }

    /**
     * 根据绘本数量，设置文本大小，超过2位数，调小字体
     */
    private fun adjustNumberTextSize(numView: AppCompatTextView, bookNum: Int) {
        // More than two digits gets the smaller size: 100 books give 14 on a tablet and 11 on a
        // phone, while 99 books give 16 and 13.
        val isTablet = DeviceUtils2.isTablet()
        when {
            isTablet -> {
                if (bookNum > 99) {
                    numView.textSize = 14f
                } else {
                    numView.textSize = 16f
                }
            }

            else -> {
                if (bookNum > 99) {
                    numView.textSize = 11f
                } else {
                    numView.textSize = 13f
                }
            }
        }
    }


    private fun startPlay() {
        if (isOnlyCover) return
        Logger2.info("开始播放绘本")
        bookBean?.let {
            bookClickCallback?.bindBook(this@AniBookCoverView, it)

            // Load-more tiles navigate instead of opening a book; the callback above has already
            // run for both kinds.
            if (it.isLoadMore) {
                handleBookAction(it)
            } else {
                if (it.bookType != AniBookType.ELLA && it.bookType != AniBookType.JOJO_PIC && BookServiceHelper.get()
                        .isBookDownloaded(it)
                ) {
                    // A downloaded book, except ELLA and JOJO_PIC, shows a full bar just before it
                    // opens.
                    downloadProgress.progress = 100
                    downloadProgress.visibility = VISIBLE
                }
                ActionServiceProvider.get()?.openBook(context, it)
            }
        }
    }

    companion object
}
