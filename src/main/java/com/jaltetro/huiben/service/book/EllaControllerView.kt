/*
 * Wraps a ControllerView and forwards the player interface calls to it, adding a share button and
 * a try-read banner (tvShop) around it. setPlayBean posts to the view queue and, for try-read
 * books, fetches ad text and builds a banner whose highlighted part pauses playback and sets
 * clickShopBtn. A later CloseWebEvent uses that flag to decide whether to bind the book service
 * again and resume. Login success and VIP events hide the banner. EventBus is registered in init,
 * and both EventBus and the coroutine scope are released in onDetachedFromWindow.
 */
package com.jaltetro.huiben.service.book

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.DismissListener
import com.jaltetro.huiben.bean.BookStatus
import com.jaltetro.huiben.bean.TryReadAd
import com.jaltetro.huiben.event.CloseWebEvent
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.event.VipStatusEvent
import com.jaltetro.huiben.player.ControllerView
import com.jaltetro.huiben.player.IAniBookControllerView
import com.jaltetro.huiben.player.IBookPlayController
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.route.DialogRoute
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IAdService
import com.jaltetro.huiben.service.IOpenBookService
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.ClickTracker
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.EventBusHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import logging.Logger2 as Logger

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Keep
class EllaControllerView constructor(
    context: Context, attributes: AttributeSet?
) : ConstraintLayout(context, attributes), View.OnClickListener, IAniBookControllerView {

    private val cv: ControllerView
    private val tvShop: TextView
    private val shareBtn: AppCompatImageView
    private var loadingView: AppCompatImageView? = null
    /**
     * Each service is resolved from ServiceLocator on first use, not at construction.
     */
    private val adService: IAdService by lazy {
        ServiceLocator.get(ServiceRoute::class.java).adService()
    }
    private val openBookService: IOpenBookService by lazy {
        ServiceLocator.get(ServiceRoute::class.java).openBookService()
    }

    private val userService: IUserService by lazy {
        ServiceLocator.get(ServiceRoute::class.java).userService()
    }


    private var playBean: PlayerParamsBean? = null
    /**
     * Uses the main dispatcher, so the blocks launched below from service callbacks touch views on
     * the UI thread. It is cancelled on detach.
     */
    private val scope = MainScope()

    constructor(context: Context) : this(context, null)

    /**
     * Set only when the banner link is tapped, so onCloseShop ignores CloseWebEvents this view did
     * not cause. refreshAuth and the empty-VIP branch reset it.
     */
    private var clickShopBtn = false

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.service_layout_controller, this, true)
        cv = view.findViewById(R.id.cv)
        tvShop = view.findViewById(R.id.tvShop)
        shareBtn = view.findViewById(R.id.ivShare)
        loadingView = view.findViewById(R.id.ivLoading1)

        // The loading view is non-null right after findViewById here, so the !! depends on the
        // layout containing ivLoading1.
        Glide.with(context).load(R.drawable.anibook_ella_page_loading).into(loadingView!!)
        EventBusHelper.register(this)
        scope.launch {
            // Hides the banner only when the event is a login success and the service also reports
            // a logged-in user.
            userService.userStateFlow().collect {
                if (it.state() == UserState.EVENT_LOGIN_SUCCESS && userService.isLogin()) {
                    tvShop.visibility = View.GONE
                }
            }
        }

        // On pads the share button becomes a 60dp square. The params object is changed in place
        // before layout.
        if (DeviceUtil.isPad()) {
            val size = DensityUtil.dp2px(60)
            val params = shareBtn.layoutParams as ConstraintLayout.LayoutParams
            params.width = size
            params.height = size
        }

        shareBtn.setOnClickListener {
            playBean?.run {
                // Returns before pausing, so playback is untouched when WeChat is missing.
                if (!WeChatHelper.getInstance().isWeChatInstall) {
                    ToastUtils.showShort(R.string.service_wechat_no_install)
                    return@setOnClickListener
                }
                // The playing state is captured before pause, so on dismiss the dialog resumes
                // only what was playing when it opened.
                var isPlaying: Boolean = cv?.isPlaying ?: true
                cv?.pause()

                // Assumes the top activity is a FragmentActivity, or the cast throws.
                val fragmentManager = (ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager
                val shareDialog = ServiceLocator.get(DialogRoute::class.java)
                    .createShareDialog("播放页")
                shareDialog.setDismissCallback(object : DismissListener {
                    override fun onDismiss() {
                        if (isPlaying) {
                            cv?.resume()
                        }
                    }
                })
                shareDialog.show(fragmentManager, "share_dialog")
                AnalyticsTracker.appClick {
                    put("\$screen_name", "播放页")
                    put("\$element_name", "分享")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseShop(closeWebEvent: CloseWebEvent) {
        // Another instance's tap can trigger the same event, and this check keeps it from resuming
        // or rebinding here.
        if (!clickShopBtn) {
            Logger.log("非当前view的点击进入")
            return
        }
        if (userService.isLogin()) {
            Logger.log("EllaControllerView, onCloseShop")
            refreshAuth()
        } else {
            // A guest may have bought VIP in the shop, so the VIP list decides between resuming
            // as-is and rebinding.
            loadingView?.visibility = View.VISIBLE
            // 关闭商店页后根据会员列表决定是否刷新授权
            userService.requestVipList {
                scope.launch {
                    // A null or empty list counts as no purchase. Playback resumes only if cv
                    // still reports playing.
                    if (it == null || it.isEmpty()) {
                        if (cv?.isPlaying == true) {
                            playDelegate?.resume()
                        }
                        clickShopBtn = false
                        loadingView?.visibility = View.GONE
                    } else {
                        refreshAuth()
                    }
                }
            }
        }
    }

    /**
     * Binds the current top activity to the open-book service, hides the banner, resumes through
     * the delegate and clears the flag.
     */
    private fun refreshAuth() {
        val activity = ActivityUtils.getTopActivity()
        openBookService.bindActivity(activity)
        tvShop.visibility = View.GONE
        playDelegate?.resume()
        clickShopBtn = false
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
        scope.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateVipState(state: VipStatusEvent) {
        // Any VIP status event hides the banner, whatever the state it carries.
        tvShop.visibility = View.GONE
    }

    private fun handleTvShop() {
        adService.requestAdConfigList(
            "TryReadLocation",
            TryReadAd::class.java
        ) { ad ->
            val highlightText = ad?.highlightText
            val tryReadText = ad?.tryReadText
            // Falls back to the bundled strings when the ad is missing or either text is blank, so
            // showTryReadText always gets two non-blank strings.
            if (ad == null || highlightText.isNullOrBlank() || tryReadText.isNullOrBlank()) {
                Logger.log("显示默认信息")
                // The ad callback's thread is not fixed here, so both branches move to the main
                // scope before touching tvShop.
                scope.launch {
                    val tryReadText = context.getString(R.string.service_shop_hint)
                    val highlightText = context.getString(R.string.service_shop_hint_highlight_text)
                    showTryReadText(tryReadText, highlightText)
                }
            } else {
                scope.launch {
                    showTryReadText(tryReadText, highlightText)
                }
            }
        }
    }

    private fun showTryReadText(tryReadText: String, highlightText: String) {
        tvShop.visibility = View.VISIBLE
        val color = Color.parseColor("#FFEF5F")
        // Only the first occurrence is styled. For "Trial ends, open now" with highlight "open
        // now", start is 12 and end is 20. A missing highlight shows plain text.
        val start = tryReadText.indexOf(highlightText)
        if (start < 0) {
            tvShop.text = tryReadText
            return
        }
        val end = start + highlightText.length
        val span = SpannableString(tryReadText)
        span.setSpan(
            ForegroundColorSpan(color), start,
            end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        span.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val clickSpan = object : ClickableSpan() {
            // Overriding without super keeps the link from using the theme's link colour, so it
            // keeps the highlight colour. The UnderlineSpan supplies the underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
            }

            override fun onClick(widget: View) {
                Logger.log("商店页点击")
                playDelegate?.pause()
                clickShopBtn = true
                // Tracks "invalid" when the current book's status equals BookStatus.invalid(),
                // otherwise "readtryend".
                val book = OpenBookHelper.currentBook()
                ClickTracker.track(if (book?.status() == BookStatus.invalid()) "invalid" else "readtryend")
                AnalyticsTracker.appClick {
                    put("\$screen_name", "播放页")
                    put("\$element_name", "立即开通")
                }
            }
        }
        span.setSpan(clickSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        tvShop.text = span
        // ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        tvShop.movementMethod = LinkMovementMethod.getInstance()
        // A highlight colour of 0 is fully transparent, so no press highlight shows behind the
        // link.
        tvShop.highlightColor = 0
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
    }

    override fun setViewEnable(enable: Boolean) {
        // Posted so the change runs on the UI thread after any pending layout work.
        post {
            cv?.setViewEnable(enable)
            tvShop.isEnabled = enable
        }
    }

    override fun setPlayDelegate(playDelegate: IBookPlayController) {
        // Kept here as well as in cv, because the banner click and onCloseShop pause and resume
        // through it.
        this.playDelegate = playDelegate
        cv?.setPlayDelegate(playDelegate)
    }

    /** 设置自动播放 */
    override fun setIsAutoPlay(autoPlay: Boolean) {
        cv?.setIsAutoPlay(autoPlay)
    }

    /** 更新播放进度 */
    override fun updatePage(curPage: Int, totalPage: Int) {
        cv?.updatePage(curPage, totalPage)
    }

    /** 解绑绑定代理 */
    override fun removeDelegate() {
        cv?.removeDelegate()
        // After this, pause and resume calls from the banner and onCloseShop do nothing until a
        // new delegate is set.
        playDelegate = null
    }

    /** 设置绘本播放页面通参数过 Bean 对象*/
    override fun setPlayBean(bean: PlayerParamsBean) {
        // Stored at once so the share button can use it, while cv gets it only in the posted
        // block.
        playBean = bean
        post {
            cv?.setPlayBean(bean)
            // The banner is requested only for try-read beans. Otherwise tvShop keeps its layout
            // visibility.
            if(bean.isTryRed()){
                handleTvShop()
            }
        }
    }

    override fun onClick(v: View) {
        // Passes the click to cv first, then reports it to the Sensors tracker.
        cv?.onClick(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private var playDelegate: IBookPlayController? = null
}
