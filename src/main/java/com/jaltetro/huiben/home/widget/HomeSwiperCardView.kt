/*
 * Shows a swipeable banner of image ads on the home screen and reports ad views and clicks to
 * analytics. setSwiperData installs the ad list, the click handler and a page listener on the
 * banner, and those ads are then what trackAdShow and trackAdClick report. Every touch is
 * forwarded to the banner by hand, because this layout intercepts all gestures itself. With a
 * single ad, onTouchEvent keeps the parent from scrolling until the finger moves past the touch
 * slop, then hands the gesture back to the parent.
 */
package com.jaltetro.huiben.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.sdk.DeepLinkHandler
import com.jaltetro.huiben.home.content.HomeModule
import com.jaltetro.huiben.home.data.HomeSwiperBean
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.isHttpUrl
import com.jaltetro.huiben.util.loadViewImageByUrl
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import s4.DimenIds
import s4.LayoutRes2
import s4.ViewIds
import kotlin.math.abs

class HomeSwiperCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private val banner: Banner<WxH5AdBean, HomeSwiperAdapter>
    private val indicator: HomeSwiperIndicator
    private var swiperBean: HomeSwiperBean? = null
    private var startX = 0 // x轴的起点
    private var startY = 0 // y轴的起点
    private var downX = 0 // 按下时记录的 x 坐标
    private var downY = 0 // 按下时记录的 y 坐标
    private var isDragging = false // 是否开始滑动
    private var activePointerId = MotionEvent.INVALID_POINTER_ID // 有效的触摸点id
    /**
     * Minimum distance in pixels a finger must move before onTouchEvent treats the gesture as a
     * drag and releases it to the parent.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    init {
        val isTablet = DeviceUtils2.isTablet()
        setPadding(context.resources.getDimension(DimenIds.swiperCardPaddingStart).toInt(), 0, 0, 0)
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(if (isTablet) LayoutRes2.swiperCardTablet else LayoutRes2.swiperCard, this, true)
        val activity = context as? FragmentActivity
        banner = findViewById(ViewIds.banner)
        banner.apply {
            if (activity != null) {
                // Ties the banner to the activity's lifecycle; when the context is not a
                // FragmentActivity the banner gets no lifecycle observer.
                addBannerLifecycleObserver(activity)
            }
        }
        indicator = findViewById(ViewIds.indicator)
        // The model is scoped to the activity, so the instance is shared with other users in the
        // same activity; without a FragmentActivity there is no model and no show tracking from
        // the flow.
        val homeViewModel = if (activity != null) ViewModelProvider(activity)[HomeModule::class.java] else null
        // Each emission of showFlow logs the ad currently shown, and collection lasts as long as
        // the activity's lifecycleScope rather than this view.
        activity?.lifecycleScope?.launch {
            homeViewModel?.showFlow
                ?.collectLatest { this@HomeSwiperCardView.trackAdShow() }
        }
    }

    private fun trackAdClick(data: WxH5AdBean) {
        // Tab and card names come from swiperBean.analyseObj; if either is null the string
        // template yields text such as "tab_null".
        AnalyseUtil.instance.appClick(body = {
            put("\$screen_name", "主页")
            put("\$title", "tab_${swiperBean?.analyseObj?.optString("KEY_HOME_TAB_NAME")}")
            put("topic_name", "card_${swiperBean?.analyseObj?.optString("CACHE_KEY_CARD_NAME")}")
            put("custom_state", "轮播card")
            put("material_id", data.adId ?: "")
        })
    }

    private fun trackAdShow() {
        val total = banner.realCount
        // Returns early when there are no ads, so nothing is reported for an empty banner.
        if (total <= 0) return
        val position = banner.viewPager2.currentItem
        // Maps the pager index to the ad index; with infinite looping and 3 ads, pager item 1 maps
        // to ad 0.
        val realPosition = BannerUtils.getRealPosition(banner.isInfiniteLoop, position, total)
        // getOrNull leaves material_id empty when the index falls outside swiperBean's list.
        val adItem = swiperBean?.adList?.getOrNull(realPosition)
        AnalyseUtil.instance.appViewScreen(body = {
            put("\$title", "tab_${swiperBean?.analyseObj?.optString("KEY_HOME_TAB_NAME")}")
            put("topic_name", "card_${swiperBean?.analyseObj?.optString("CACHE_KEY_CARD_NAME")}")
            put("custom_state", "轮播card")
            put("material_id", adItem?.adId ?: "")
        })
    }

    private fun resetTouchState() {
        isDragging = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // onInterceptTouchEvent returns true, so super would route events to this view's
        // onTouchEvent and never to the banner; forwarding here is what lets the banner swipe and
        // be clicked.
        banner.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    fun setSwiperData(swiperBean: HomeSwiperBean) {
        this.swiperBean = swiperBean
        // Builds a new adapter from the list on each call, and the tracking methods read the bean
        // stored above.
        banner.setAdapter(HomeSwiperAdapter(swiperBean.adList))
            .setIndicator(indicator, false)
            .setOnBannerListener(object : OnBannerListener<WxH5AdBean> {
                override fun OnBannerClick(data: WxH5AdBean?, position: Int) {
                    if (data == null) return
                    trackAdClick(data)
                    val adLink = data.ad_link
                    // http(s) links open through the ad service with the current activity; any
                    // other link, or an empty string in place of null, goes to the deep link
                    // handler.
                    if (adLink.isHttpUrl()) {
                        val activity = ActivityTracker.instance.getCurrentActivity() as FragmentActivity
                        getAdService()?.jumpToBusinessFromActivity(activity, activity.lifecycle, data)
                    } else {
                        DeepLinkHandler.handleDeepLink(adLink ?: "")
                    }
                }
            })
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    // Logs a show each time a new page settles into view.
                    trackAdShow()
                }
                override fun onPageScrollStateChanged(state: Int) {}
            })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                resetTouchState() // 重置初始化时的状态
                // Keeps the parent from taking the gesture from its start.
                parent.requestDisallowInterceptTouchEvent(true)// 按下时禁止父布局拦截
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                resetTouchState()
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Always intercepts, so every gesture is handled in onTouchEvent.
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of the default handling is ignored; this method decides what it returns
        // below.
        super.onTouchEvent(event)
        // With more than one ad every event is consumed and the parent stays blocked, so
        // horizontal swipes go to the banner.
        if (banner.adapter.realCount > 1) {
            return true
        }
        val action = event.actionMasked
        val actionIndex = event.actionIndex
        // 已开始滑动后不再处理 MOVE 事件
        if (action == MotionEvent.ACTION_MOVE && isDragging) {
            return false
        }
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                resetTouchState()
                activePointerId = event.getPointerId(0)
                // Adding 0.5 before truncating rounds to the nearest pixel for non-negative
                // coordinates, so 12.6 becomes 13.
                downX = (event.x + 0.5f).toInt()
                startX = downX
                downY = (event.y + 0.5f).toInt()
                startY = downY
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                resetTouchState()
                // A second finger becomes the tracked pointer, and the drag origin restarts at its
                // position.
                activePointerId = event.getPointerId(actionIndex)
                downX = (event.getX(actionIndex) + 0.5f).toInt()
                startX = downX
                downY = (event.getY(actionIndex) + 0.5f).toInt()
                startY = downY
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                // The tracked pointer may already be lifted, giving a negative index; such moves
                // are not consumed.
                if (pointerIndex < 0) return false
                val moveX = (event.getX(pointerIndex) + 0.5f).toInt()
                val moveY = (event.getY(pointerIndex) + 0.5f).toInt()
                val offsetX = abs(startX - moveX)
                val offsetY = abs(startY - moveY)
                // Movement inside the slop is still claimed; with a slop of 8, moving 5px across
                // and 3px down keeps the gesture here.
                if (offsetX <= touchSlop && offsetY <= touchSlop) {
                    return true
                }
                isDragging = true
                // Past the slop the parent may intercept again, so a vertical drag can scroll it.
                parent.requestDisallowInterceptTouchEvent(false)
                return false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                resetTouchState()
            }
        }
        return true
    }

    /**
     * Inflates one image item per ad and loads the ad's imageUrl into it on each bind.
     */
    class HomeSwiperAdapter(bannerList: List<WxH5AdBean>) :
        BannerAdapter<WxH5AdBean, BaseViewHolder>(bannerList) {
        override fun onBindView(holder: BaseViewHolder, data: WxH5AdBean, position: Int, size: Int) {
            val context = holder.itemView.context
            val image = holder.getView<AppCompatImageView>(ViewIds.swiperImage)
            image.loadViewImageByUrl(context, data.imageUrl)
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes2.swiperImg, parent, false))
        }

    }
}
