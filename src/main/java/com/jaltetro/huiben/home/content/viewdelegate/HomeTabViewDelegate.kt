/*
 * Runs the home screen's top tab bar and the entrance icons beside it. init wires the tab
 * RecyclerView, the icons, the ads and the listeners, and it must run before any other method:
 * every other method reads the binding, view model and context that init stores. New tab data
 * reaches onTabDataChange, which builds icon-bearing items in the view model's scope and replaces
 * the adapter contents. A tab click moves the ViewPager, and selectTab moves the isSelected flag
 * in viewModel.homeTabs and scrolls that tab into view. onDestroy undoes the activity lifecycle
 * observer and the scroll listener that init registered.
 */
package com.jaltetro.huiben.home.content.viewdelegate

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.constant.TabDataSource
import com.jaltetro.huiben.constant.UrlConstant
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.adapter.HomeGroupTabAdapter
import com.jaltetro.huiben.home.content.datasource.HomeDataEvent
import com.jaltetro.huiben.home.content.guide.GuideHelper2
import com.jaltetro.huiben.home.content.utils.TabSpacingCalculator
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.content.widget.HomeMaxWidthLinearLayoutManager
import com.jaltetro.huiben.home.data.HomeTabData
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding
import com.jaltetro.huiben.kv.KvCache
import com.jaltetro.huiben.service.AdServiceHolder
import com.jaltetro.huiben.service.jservice.RouterHolder
import com.jaltetro.huiben.service.jservice.SearchNavigatorProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.StatTool
import com.jaltetro.huiben.util.click
import com.jaltetro.huiben.util.dp
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import res.BadgeResIds
import res.DimenRes
import model.HomeGroupTabItem

class HomeTabViewDelegate : ViewDelegate, ViewDelegateLifecycle {

    private var viewModel: HomeViewModel? = null
    private var mBinding: HomeActivityNewContentBinding? = null
    private var viewDelegateContext: ViewDelegateContext? = null
    private var tabAdapter: HomeGroupTabAdapter? = null
    /**
     * Gap in pixels set in init and read by the item decoration as each tab's right offset.
     */
    private var tabSpacing: Int = 0
    private var swapperAdDelegate: HomeTabSwapperAdDelegate? = null
    /**
     * Loads icons for the tab items built in buildTabItemList.
     */
    private val imageMessage = HomeTabImageMessage()

    /**
     * Reused by ensureTabVisible for getGlobalVisibleRect so each call avoids allocating a new
     * Rect.
     */
    private val tempRect = Rect()
    private val mVideoAndAudioIconDelegate by lazy { HomeTabVideoAndAudioIconDelegate() }

    override fun init(
        binding: HomeActivityNewContentBinding,
        viewModel: HomeViewModel,
        viewDelegateContext: ViewDelegateContext
    ) {
        this.viewModel = viewModel
        this.mBinding = binding
        // Only pads get new sizes here; phones keep the layout's own values.
        applyLayoutParams(binding)
        // Picks the pad or phone dimension; falls back to 0 (no gap) if the context chain is null.
        tabSpacing =
            mBinding?.root?.context?.resources?.getDimensionPixelSize(if (DeviceUtil.isPad()) DimenRes.padTabSpacing else DimenRes.tabSpacing)
                ?: 0
        // Default drawables are set first, so the icons show at once; the later loads replace them
        // with images from ad config once those arrive.
        updateDefaultIcons()
        updateAudioIcon()
        loadVideoIcon()
        loadVipAd()

        this.viewDelegateContext = viewDelegateContext
        tabAdapter = HomeGroupTabAdapter()
        binding.rvTopBar.run {
            layoutManager =
                HomeMaxWidthLinearLayoutManager(binding.root.context) { TabSpacingCalculator().calculate(binding) }
            setHasFixedSize(true)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // pos is the index of the next item, so only items that have a successor get a
                    // gap. Example: with 5 items, position 3 gives pos 4 < 5 and gets tabSpacing,
                    // while position 4 gives pos 5 and gets none. The last tab therefore has no
                    // trailing space.
                    val pos = parent.getChildAdapterPosition(view) + 1
                    if (pos < state.itemCount) {
                        outRect.right = tabSpacing
                    }
                }
            })
            adapter = tabAdapter
            //tab点击事件处理
            tabAdapter?.setOnItemClickListener { adapter, view, i ->
                onTabItemClick(binding, adapter, view, i)
            }


            // Removed again in onDestroy; the listener is a property, so it already exists when
            // init runs.
            addOnScrollListener(tabRvScrollListener)
        }
        updateVideoVisibility()
        setTabIconClick()
        setupSwapperAd()

        // Registered last, after all views are wired, because the look-video flow and onResume
        // both touch the icons set up above.
        registerListeners()
    }

    /**
     * 选中Tab
     *
     * @param tabPosition 索引
     */
    fun selectTab(tabPosition: Int) {
        // Scrolls before the flags change, so the target tab is laid out when its row is rebound.
        ensureTabVisible(tabPosition)
        viewModel?.run {
            // indexOfFirst gives -1 when no tab is selected, and a null homeTabs also gives -1. In
            // both cases getOrNull clears nothing and no row is notified.
            val selectedTabIndex = this.homeTabs?.indexOfFirst { it.isSelected } ?: -1
            homeTabs?.getOrNull(selectedTabIndex)?.isSelected = false
            if (selectedTabIndex >= 0) {
                tabAdapter?.notifyItemChanged(selectedTabIndex)
            }
        }
        viewModel?.run {
            // getOrNull ignores a tabPosition outside homeTabs, so no flag is set. Reselecting the
            // current tab clears its flag and sets it again.
            val currentTab = this.homeTabs?.getOrNull(tabPosition)
            currentTab?.isSelected = true
        }
        tabAdapter?.notifyItemChanged(tabPosition)
    }

    private val tabRvScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            //上报Tab埋点
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mBinding != null) {
                    viewDelegateContext?.analyse?.tabAnalyse(
                        mBinding!!.rvTopBar
                    )
                }
            }
            //End : 上报Tab埋点
        }
    }


    override fun onDestroy() {
        detachLifecycleObserver()
        mBinding?.rvTopBar?.removeOnScrollListener(tabRvScrollListener)
    }

    override fun onTabDataChange(tabData: HomeDataEvent) {
        // Only a successful "Refresh" rebuilds the bar; any other action, or any error, is just
        // logged.
        if (tabData.action == "Refresh" && tabData.error == null) {
            // Runs in a coroutine because buildTabItemList suspends while tab icons load.
            viewModel?.viewModelScope?.launch {
                val itemList = buildTabItemList(tabData.tabs)
                tabAdapter?.setNewInstance(itemList.toMutableList())
                // Sets changed on the current guide state and writes the same object back to
                // guideState.value. If the value is null, it stays null.
                viewModel?.guideState?.value = viewModel?.guideState?.value.apply { this?.changed = true }
                // Posted so the analytics read the RecyclerView after the new items have been laid
                // out.
                mBinding?.root?.post { analyseTabRecycler() }
            }
        } else {
            Logger.error("tabData.action==${tabData.action} or hasErr=${tabData.error}")
        }
    }

    private fun updateDefaultIcons() {
        mBinding?.run {
            rightImage.setDefaultDrawable(BadgeResIds.vipEntranceDefault)
            setAudioIconDefault()
            ivTabVideo.setDefaultDrawable(mVideoAndAudioIconDelegate.getVideoIconRes())
        }
    }

    private fun updateAudioIcon() {
        if (mBinding == null) return
        /**
         * 1. 先紧凑设置默认图标
         * 2. 拉广告配置更新icon
         */
        setAudioIconDefault()
        // lifecycleScope ties the load to the activity. If the context is not a FragmentActivity,
        // the default icon stays.
        val activity = mBinding?.root?.context as? FragmentActivity
        activity?.lifecycleScope?.launch {
            val audioIconUrl = mVideoAndAudioIconDelegate.getAudioIconByAdConfig()
            mBinding!!.ivTabAudio.load(audioIconUrl)
        }
    }

    private fun setAudioIconDefault() {
        mBinding?.run {
            ivTabAudio.setDefaultDrawable(mVideoAndAudioIconDelegate.getAudioIconRes())
        }
    }


    private fun setTabIconClick() {
        mBinding?.run {
            // Each entrance shows GuideHelper2 and sends its click event from inside the guide
            // callback.
            ivTabVideo.click {
                //查看视频
                RouterHolder.get()?.open(UrlConstant.getVideoUrl(), from = 11, landscape = true)
                GuideHelper2().show(mBinding?.root?.context as? HomeActivity) {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "主页")
                        put("\$element_name", "看视频入口")
                    }
                }
            }
            ivTabAudio.click {
                //听故事
                (mBinding?.root?.context as? HomeActivity)?.run {
                    getListenStoryHelper().openListenStory(this)
                }
                GuideHelper2().show(mBinding?.root?.context as? HomeActivity) {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "主页")
                        put("\$element_name", "听故事入口")
                        put("\$element_type", "常规")
                    }
                }
            }
            closeImage.click {
                //搜索
                GuideHelper2().show(mBinding?.root?.context as? HomeActivity) {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "主页")
                        put("\$element_name", "搜索入口")
                    }
                }
                // Search navigation opens after the guide call, using the clicked view's context.
                SearchNavigatorProvider.get()?.open(it.context)
            }
            // The VIP entrance skips the guide and reports right away.
            rightImage.click {
                //会员
                StatTool.shop("shop")
                AnalyseUtil.appClick {
                    put("\$screen_name", "主页")
                    put("\$element_name", "会员入口")
                }
            }
        }
    }

    private fun attachLifecycleObserver() {
        val activity = mBinding?.root?.context as? FragmentActivity
        activity?.lifecycle?.addObserver(mLifecycleObserver)
    }

    private fun detachLifecycleObserver() {
        val activity = mBinding?.root?.context as? FragmentActivity
        activity?.lifecycle?.removeObserver(mLifecycleObserver)
    }

    /**
     * Also fires when it is added to an activity that is already resumed, since Lifecycle replays
     * events up to the current state. On every later resume it loads the audio icon from ad config
     * again.
     */
    private val mLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            refreshAudioIcon()
        }
    }

    private fun analyseTabRecycler() {
        val analyse = mBinding?.rvTopBar ?: return
        viewDelegateContext?.analyse?.tabAnalyse(analyse)
    }

    /**
     * 确保 需选定的tab在可视范围内
     * @param showTabPosition Int 需要展示的下标
     */
    private fun ensureTabVisible(showTabPosition: Int) {
        // Only LinearLayoutManager is handled; any other layout manager leaves the bar where it
        // is.
        val lm = mBinding?.rvTopBar?.layoutManager ?: return
        if (lm is LinearLayoutManager) {
            val currFirstPosition =
                lm.findFirstVisibleItemPosition()
            val currLastPosition =
                lm.findLastVisibleItemPosition()
            //判断     CurrentFirstPosition+1<= TabPosition and TabPosition<currLastPosition ,如果符合要求,无需处理
            //否则判断View是否全屏可见
            if ((currFirstPosition + 1) <= showTabPosition && showTabPosition < currLastPosition) {
                return
            }
            val view = lm.findViewByPosition(showTabPosition)
            if (showTabPosition == currFirstPosition || showTabPosition == currLastPosition) {
                if (view != null) {
                    // getGlobalVisibleRect returns false when nothing is on screen. A clipped view
                    // has a visible width smaller than its own width, and either case counts as
                    // not full.
                    val isFull = view.getGlobalVisibleRect(tempRect) && tempRect.width() >= view.width
                    if (!isFull) {
                        mBinding?.rvTopBar?.scrollToPosition(showTabPosition)
                    }
                }
            } else {
                //其他位置直接回滚
                mBinding?.rvTopBar?.scrollToPosition(showTabPosition)
            }
        }
    }


    private fun onTabItemClick(binding: HomeActivityNewContentBinding, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The guide is shown even when the tapped tab is already current.
        GuideHelper2().show(mBinding?.root?.context as? HomeActivity)

        if (binding.viewPager.currentItem == i) {
            Logger.error("tabPosition==$i is selected, return")
            return
        }

        Logger.error("tabPosition==$i is click,we will change tab")
        // Example: i = 3 with 3 pages gives 4 > 3, which is only logged; setCurrentItem below
        // still runs.
        if ((i + 1) > (binding.viewPager.adapter?.itemCount ?: 0)) {
            Logger.info("has err, tabPosition==$i data is empty")
        }
        // Ends a fake drag still in progress before the page jump below.
        if (binding.viewPager.isFakeDragging) {
            Logger.info("viewPager is FakeDragging,we will endFakeDrag")
            binding.viewPager.endFakeDrag()
        }
        // false jumps straight to the page without the scroll animation.
        binding.viewPager.setCurrentItem(i, false)
    }

    private fun loadVideoIcon() {
        if (mBinding == null) return
        val activity = mBinding?.root?.context as? FragmentActivity
        activity?.lifecycleScope?.launch {
            val iconURL = mVideoAndAudioIconDelegate.getVideoIconByAdConfig()
            mBinding!!.ivTabVideo.load(iconURL)
        }
    }

    private fun loadVipAd() {
        //vip加载
        val adService = AdServiceHolder.get()
        // Without an ad service, the VIP entrance keeps its default drawable.
        if (adService == null) {
            return
        }
        adService.observe(
            "HomepageVipEntrance",
            WxH5AdBean::class.java,
        ) {
            // A null bean or config passes a null URL to load.
            mBinding?.rightImage?.load(it?.configValue?.imageUrl)
        }
    }

    private fun updateVideoVisibility() {
        // A missing key counts as enabled, so the video entrance shows by default.
        val isOpenShortVideo = KvCache.prefs.getBoolean("KV_IS_OPEN_LOOK_VIDEO", true)
        mBinding?.ivTabVideo?.setVisibility(
            if (isOpenShortVideo) View.VISIBLE else View.GONE
        )
    }


    private suspend fun buildTabItemList(allTabDataList: List<HomeTabData>): List<HomeGroupTabItem> {
        // The items wrap the data one to one and keep its order.
        val tabItemList = allTabDataList.map { HomeGroupTabItem(it) }
        // Pads size tab icons to the pad tab height; phones use the smaller icon dimension.
        val sizeRes = if (DeviceUtil.isPad()) {
            DimenRes.padTabHeight
        } else {
            DimenRes.tabIconSize
        }
        // The !! needs init to have set mBinding before any refresh event arrives.
        val iconSize =
            mBinding!!.root.context.resources.getDimensionPixelSize(sizeRes)
        return imageMessage.loadTabMessages(tabItemList, iconSize)
    }

    private fun applyLayoutParams(binding: HomeActivityNewContentBinding) {
        if (!DeviceUtil.isPad()) return

        val iconGap = binding.root.context.resources.getDimensionPixelSize(DimenRes.padTabSpacing)
        val tabHeight = binding.root.context.resources.getDimensionPixelSize(DimenRes.padTabHeight)

        (binding.rvTopBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = 52.dp
            height = tabHeight
        }
        (binding.closeImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = 72.dp
            marginStart = iconGap
        }
        (binding.ivTabAudio.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = 78.dp
            marginStart = iconGap
        }
        (binding.ivTabVideo.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = 78.dp
            marginStart = iconGap
        }
        (binding.rightImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = 13.dp
            height = 65.dp
            width = 182.dp
        }
        // Pads also get their own search icon here; phones keep the one from the layout.
        binding.closeImage.setImageResource(BadgeResIds.padSearchIcon)
    }

    private fun setupSwapperAd() {
        // The swapper ad is phone-only, and it also needs a binding.
        if (DeviceUtil.isPad()) return
        val target = mBinding ?: return
        swapperAdDelegate = HomeTabSwapperAdDelegate().apply { bind(target) }
    }

    private fun listenerLookVideoChange() {
        (mBinding?.root?.context as? FragmentActivity)?.lifecycleScope?.launch {
            // Each emission reads the flag from KvCache again instead of using the emitted value.
            // Collection lasts until the activity's lifecycleScope is cancelled.
            TabDataSource.getLookVideoFlow().collect {
                updateVideoVisibility()
            }
        }
    }

    private fun refreshAudioIcon() {
        updateAudioIcon()
    }

    private fun registerListeners() {
        listenerLookVideoChange()
        attachLifecycleObserver()
    }
}
