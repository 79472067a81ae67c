/*
 * Keeps the home screen's ViewPager2 of tab pages in step with tab data, page selection, download
 * results and personalization events. bind must run first: it stores the binding, view model and
 * delegate context, adjusts layout, registers a page-change callback and starts two collectors
 * tied to the hosting FragmentActivity's lifecycle. A selected page updates the tab highlight and
 * the background. A real change of page also triggers vibration, a sound and the account-view
 * animation. Tab pages are found by filtering the activity's fragment manager for
 * HomeCarListFragment instances by their "key_tag" argument, and updates are pushed into those
 * fragments or into the first tab's adapter. Most methods read state set in bind and return
 * quietly while it is still null.
 */
package com.jaltetro.huiben.home.content.viewdelegate

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.constant.TabDataSource
import com.jaltetro.huiben.home.content.HomeCarListFragment
import com.jaltetro.huiben.home.content.HomeDataAdapter
import com.jaltetro.huiben.home.content.adapter.HomeTabCarAdapter
import com.jaltetro.huiben.home.content.datasource.HomeDataEvent
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.home.data.HotRecommendBean
import com.jaltetro.huiben.home.data.PersonalityBean
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.loadImageRes
import com.jaltetro.huiben.util.loadImageUrl
import event.SceneEvent as PersonalityEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import resource.Drawables
import resource.Ids
import resource.Sounds
import resource.Strings

/**
 * 首页View更新代理类
 */
class HomeRvViewDelegate : ViewDelegate, HomeDataListener {

    /**
     * Set in bind; while null, clearBookCache sees an empty tab list and reLoadBg returns early.
     */
    private var viewModel: HomeViewModel? = null

    private var mBinding: HomeActivityNewContentBinding? = null
    private var viewDelegateContext: ViewDelegateContext? = null

    /**
     * Last selected page, starting at 0, so an initial onPageSelected(0) is not treated as a tab
     * change and plays no feedback.
     */
    private var currentPosition = 0

    @SuppressLint("NotifyDataSetChanged")
    override fun onTabDataUpdated(tabData: HomeDataEvent) {
        val binding = mBinding ?: return
        when {
            tabData.type == "append" -> {
                binding.viewPager.adapter?.notifyDataSetChanged()
            }

            tabData.type == "Refresh" -> {
                if (tabData.error != null) {
                    ToastUtil.show(Utils.getApp().getString(Strings.base_net_load_fail))
                } else {
                    // 先清理旧的Fragment
                    removeCarFragments()

                    // Unchecked cast: it throws if the binding's context is not a
                    // FragmentActivity, unlike the safe casts used elsewhere in this class.
                    val context = binding.root.context as FragmentActivity
                    binding.viewPager.adapter = HomeTabCarAdapter(context)

                    postCheckShowAccountOnRefresh()
                }
            }
        }
    }

    override fun bind(
        binding: HomeActivityNewContentBinding,
        viewModel: HomeViewModel,
        viewDelegateContext: ViewDelegateContext
    ) {
        this.viewDelegateContext = viewDelegateContext
        this.viewModel = viewModel
        this.mBinding = binding
        // Both layout tweaks read state already stored above. disableRecyclerOverScroll in
        // particular returns at once if mBinding is still null.
        adjustTopMargin(binding)
        disableRecyclerOverScroll()
        // Keeps one page on each side of the current page created.
        binding.viewPager.offscreenPageLimit = 1

        // 监听viewPager2的切换事件
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(changePosition: Int) {
                super.onPageSelected(changePosition)
                Logger.e("tabChange: $changePosition")
                // The tab delegate is looked up on every selection. If none is registered, the tab
                // highlight is skipped but the rest still runs.
                val tabViewDelegate = this@HomeRvViewDelegate.viewDelegateContext?.getDelegate(HomeTabViewDelegate::class.java)
                tabViewDelegate?.selectTab(changePosition)
                reLoadBg(changePosition)
                // Example: swiping from page 0 to 2 plays feedback and updates the account view.
                // Reselecting the current page only re-highlights the tab and reloads the
                // background.
                if (currentPosition != changePosition) {
                    handleTabChangeAction(changePosition)
                }
                currentPosition = changePosition
            }
        })
        // 监听下载结果
        handleDownloadListener()
        listenerPersonalityRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 清除缓存的绘本数据
     */
    fun clearBookCache(){
        Logger.e("清空绘本缓存")
        // Resets the download state of every card in every tab, then asks each live tab fragment
        // to redraw so the cleared state shows.
        val tabs = viewModel?.getHomeTabs() ?: emptyList()
        tabs.forEach { tab ->
            tab.cardList.forEach { resetBeanDownloadState(it) }
        }
        refreshCarFragments()
    }

    /**
     * 加载对应tab的背景图
     */
    fun reLoadBg(position: Int){
        val tabs = viewModel?.getHomeTabs() ?: return
        // An out-of-range position leaves the current background untouched.
        val item = tabs.getOrNull(position) ?: return
        val binding = mBinding ?: return
        val isPad = DeviceUtil.isPad()
        val url = if (isPad) item.padBg else item.phoneBg

        // A missing or empty URL for the device type falls back to the bundled default background.
        if (url.isNullOrEmpty()) {
            binding.ivBg.loadImageRes(binding.root.context, Drawables.home_default_bg)
            Logger.e("url 图片为空")
        } else {
            // The callback's boolean reports whether loading succeeded and is sent as an analytics
            // screen-view event titled with the tab name.
            binding.ivBg.loadImageUrl(binding.root.context, url, placeholder = Drawables.home_default_bg) {
                AnalyseUtil.appViewScreen {
                    put("\$screen_name", "主页")
                    put("\$title", "背景图_${item.tabName}")
                    put("is_right", if (it) "成功" else "失败")
                }
            }
        }
    }

    /**
     * 处理tab切换的动作
     */
    private fun handleTabChangeAction(changePosition: Int) {
        playTabSwitchFeedback()
        updateAccountVisibility(changePosition)
    }

    private fun playTabSwitchFeedback() {
        val binding = mBinding ?: return
        vibrate(binding.root.context)
        SoundHelper.play(Sounds.home_tab_switch)
    }

    private fun updateAccountVisibility(changePosition: Int){
        // Example: if itemWidth() is 300, a first-tab scroll offset of 150 shows the account tab
        // and 151 shows the collapse icon. The offset is 0 when the fragment or list is not found,
        // so the account tab is shown.
        if(changePosition == 0) {
            val tabZeroFragment = findTabZeroFragment()
            val recyclerView = tabZeroFragment?.view?.findViewById<RecyclerView>(Ids.rv_car_list)
            val scrolledOffset = recyclerView?.computeHorizontalScrollOffset() ?: 0
            if (scrolledOffset <= HomeDataAdapter.itemWidth() / 2){
                // 显示首个tab的账号
                mBinding?.accountView?.animateAccountTab(true)
            } else {
                mBinding?.accountView?.animateCollapseIcon(true)
            }
        } else {
            // 显示折叠图标
            mBinding?.accountView?.animateCollapseIcon(true)
        }
    }

    private fun vibrate(context: Context, duration: Long = 200) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // API 26 and later use a one-shot VibrationEffect at default amplitude; older versions use
        // the duration-only overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    duration,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            vibrator.vibrate(duration)
        }
    }

    private fun resetBeanDownloadState(bean: TypedItem) {
        // Only these three bean types have their download state reset; other card types are left
        // as they are.
        when (bean) {
            is HotRecommendBean -> bean.cleanDownloadState()
            is HomeRvBookItemBean -> bean.cleanDownloadState()
            is PersonalityBean -> bean.cleanDownloadState()
        }
    }

    private fun removeCarFragments(){
        val carListFragments = getCarListFragments()
        mBinding?.root?.context.let {
            // If the context is null or not a FragmentActivity, the safe cast yields null and the
            // method returns without starting a transaction.
            val fragmentManager = (it as? FragmentActivity)?.supportFragmentManager ?: return
            val fragmentTransaction = fragmentManager.beginTransaction()
            carListFragments.forEach {
                fragmentTransaction.remove(it)
            }
            // Commits synchronously, so the fragments are gone before onTabDataUpdated installs
            // the new adapter. Allowing state loss avoids an exception if the activity state is
            // already saved.
            fragmentTransaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * 获取tab列表的Fragment
     */
    private fun getCarListFragments(): List<HomeCarListFragment> {
        val context = mBinding?.root?.context
        if (context is FragmentActivity) {
            return context.supportFragmentManager.fragments
                .filterIsInstance<HomeCarListFragment>()
                .filter {
                    // Fragments without arguments or without a "tab_position" prefix on this key
                    // are excluded.
                    val key = it.arguments?.getString("key_tag")
                    key?.startsWith("tab_position") == true
                }
        } else {
            return listOf()
        }
    }

    private fun findTabZeroFragment(): HomeCarListFragment? {
        // Returns the first fragment whose tag starts with "tab_position_0", or null if none is
        // attached yet.
        return getCarListFragments().find {
            val key = it.arguments?.getString("key_tag")
            key?.startsWith("tab_position_0") == true
        }
    }

    private fun listenerPersonalityRefresh() {
        val lifecycleOwner = mBinding?.root?.context as? FragmentActivity ?: return
        // The collector lives in the activity's lifecycleScope and is cancelled when that scope
        // ends.
        lifecycleOwner.lifecycleScope.launch {
            TabDataSource.personalityFlow().collect { event ->
                Logger.d("personalityRefreshEvent: scene: ${event.scene},open:${event.isOpen}")
                handPersonalityRefreshEvent(event)
            }
        }
    }

    private fun refreshCarFragments(){
        getCarListFragments().forEach {
            it.notifyDataChanged()
        }
    }

    private suspend fun handPersonalityRefreshEvent(event: PersonalityEvent) {
        // 关闭个性化
        if (!event.isOpen) {
            viewModel?.refreshHomeCards()
            notifyPersonalityItemChanged()
            return
        }

        // An absent age type becomes an empty string. Unknown scenes skip the view model but still
        // redraw the personality item.
        val ageType = viewModel?.getAgeType() ?: ""
        when (event.scene) {
            "scene_home_next" -> viewModel?.applyAgeType(ageType)
            "scene_read_end" -> viewModel?.reloadAgeData(ageType)
            "scene_user_open" -> viewModel?.applyAgeType(ageType)
        }
        notifyPersonalityItemChanged()
    }

    private fun notifyPersonalityItemChanged(){
        val adapter = findTabZeroFragment()
            ?.view?.findViewById<RecyclerView>(Ids.rv_car_list)
            ?.adapter as? HomeDataAdapter
        // Finds the first PersonalityBean in the adapter's snapshot. A missing adapter or item
        // gives -1, which only logs.
        val personalityItemIndex = adapter?.snapshot()?.items
            ?.indexOfFirst { it is PersonalityBean }
            ?: -1
        if (personalityItemIndex >= 0) {
            adapter?.notifyItemChanged(personalityItemIndex)
        } else {
            Logger.i("personalityItemIndex not find")
        }
    }

    private fun handleDownloadListener() {
        val lifecycleOwner = mBinding?.root?.context as? FragmentActivity
        if (lifecycleOwner == null) {
            Logger.i("lifecycleOwner is null")
            return
        }
        // Each download result is forwarded to every tab fragment found at the time it arrives.
        DownloadListenerHelper().listen(
            lifecycleOwner,
            onDownloadResult = { result ->
                getCarListFragments().forEach {
                    it.updateLocalBook(result)
                }
            })
    }

    /**
     * 设置首页tab距离顶部距离
     */
    private fun adjustTopMargin(binding: HomeActivityNewContentBinding) {
        if (!DeviceUtil.isPad()) return
        // Assumes the pager sits in a parent with margin layout params. Only the params object is
        // changed, so the new margin applies on the next layout pass.
        val params = binding.viewPager.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = DensityUtil.dp(42)
    }

    /**
     * 禁用ViewPager2内部RecyclerView的越界效果
     */
    private fun disableRecyclerOverScroll(){
        val binding = mBinding ?: return
        // ViewPager2 hosts its pages in an inner RecyclerView child; the loop stops at the first
        // one found.
        for(i in 0 until binding.viewPager.childCount){
            val view = binding.viewPager.getChildAt(i)
            if(view is RecyclerView){
                view.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                return
            }
        }
    }

    private fun postCheckShowAccountOnRefresh(){
        val context = mBinding?.root?.context as? FragmentActivity ?: return
        context.lifecycleScope.launch {
            // Checks the account view as if page 0 were selected, whatever currentPosition holds.
            updateAccountVisibility(0)
        }
    }
}
