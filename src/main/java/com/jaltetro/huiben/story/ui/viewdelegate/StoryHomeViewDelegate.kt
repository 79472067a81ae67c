/*
 * Connects the story home screen's views to StoryHomeViewModel. bind must run first because it
 * sets the lateinit binding and viewModel that the other methods read. It then installs item
 * spacing, both adapters, the retry action, a collector of storyListFlow, and the tab-click,
 * scroll and login listeners. Each list emission goes through applyListData, which toggles
 * binding.f and binding.a, fills tabAdapter and adapter, reports exposure and checks the gift
 * notice. Tabs and groups are linked by id: a tab click scrolls binding.g to its group, and when
 * binding.g comes to rest the tab of the first visible group is selected.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.AnalyseServiceHolder
import com.jaltetro.huiben.service.jservice.ServiceLocator2
import com.jaltetro.huiben.story.Dimens
import com.jaltetro.huiben.story.Drawables
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.adapter.ListVisibleRange
import com.jaltetro.huiben.story.adapter.StoryHomeAdapter
import com.jaltetro.huiben.story.adapter.StoryHomeTabAdapter
import com.jaltetro.huiben.story.databinding.StoryActivityHomeBinding
import com.jaltetro.huiben.story.dialog.HomeLoginPresentAudioDialog
import com.jaltetro.huiben.story.net.bean.StoryAlbumGroupItem
import com.jaltetro.huiben.story.net.bean.StoryAlbumResource
import com.jaltetro.huiben.story.task.StoryAdFetch
import com.jaltetro.huiben.story.utils.HomeTabImageLoad
import com.jaltetro.huiben.story.utils.StoryPresentMessage
import com.jaltetro.huiben.story.viewmodel.StoryHomeViewModel
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ViewClickUtil
import com.jaltetro.huiben.widget.component.recyclerview.HorizontalSpaceItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import org.joda.time.DateTime
import org.json.JSONArray

/** 故事首页View能力管理。 */
class StoryHomeViewDelegate {

    /**
     * Set only in bind; reading it before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: StoryActivityHomeBinding
    private lateinit var viewModel: StoryHomeViewModel

    /**
     * Tab items are tied to adapter items through id == groupId, and the selected tab is whichever
     * item has isSelected set.
     */
    private var tabAdapter: StoryHomeTabAdapter = StoryHomeTabAdapter()
    private var adapter: StoryHomeAdapter = StoryHomeAdapter()
    /**
     * Reused by scrollTabIntoView as the output rectangle of getGlobalVisibleRect.
     */
    private val visibleRect: Rect = Rect()

    /**
     * Null when getDialogService returns null, which is why every use goes through a safe call.
     */
    private val loadingDialog: BaseDialogFragment<*>? by lazy {
        ServiceLocator2.getDialogService()?.createLoadingDialog(Drawables.loading)
    }

    /**
     * Resolved on first use, which happens in the login check or in observeLoginFlow.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.getService(UserServiceRoute::class.java).getUserService()
    }

    /**
     * Runs at the end of bind, after binding has been assigned.
     */
    private fun bindListeners() {
        tabAdapter.setOnItemClickListener { quickAdapter, view, position ->
            onTabClick(quickAdapter, view, position)
        }

        binding.g.addOnScrollListener(scrollListener)

        observeLoginFlow()
    }

    /**
     * Acts only when the list reaches idle, so exposure and tab sync run once the list settles
     * rather than on each scroll step.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 状态 newState == 0 ，即：SCROLL_STATE_IDLE
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onScrollIdle()
            }
        }
    }

    /**
     * Exposure is reported before the tab selection changes.
     */
    private fun onScrollIdle() {
        reportListExposure()
        selectTabForVisibleGroup()
    }

    /**
     * Either list being null or empty shows the binding.a view instead of binding.f, and the tabs
     * and groups are left unchanged.
     */
    private fun applyListData(data: Pair<List<StoryAlbumResource>?, List<StoryAlbumGroupItem>?>) {
        dismissLoadingDialog()
        val (resources, groups) = data
        // 数据为空时展示占位。
        if (resources.isNullOrEmpty() || groups.isNullOrEmpty()) {
            binding.f.visibility = View.GONE
            binding.a.visibility = View.VISIBLE
            return
        }
        binding.f.visibility = View.VISIBLE
        binding.a.visibility = View.GONE
        // 加载分类图片
        (binding.root.context as FragmentActivity).lifecycleScope.launch {
            val imageSize =
                binding.root.context.resources.getDimensionPixelSize(if (DeviceUtil.isPad()) Dimens.tabImageSizePad else Dimens.tabImageSize)
            val tabData = HomeTabImageLoad().loadImageMessages(resources, imageSize)
            // Preselects the first tab so selectTab later has a previous selection to clear.
            tabData.firstOrNull()?.isSelected = true
            tabAdapter.setList(tabData)
            adapter.setList(groups)
            // Posted so the visible range is read after binding.g has laid out the new groups.
            binding.g.post { reportListExposure() }
            checkAndShowLoginPresentNotify()
        }
    }

    private fun onTabClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AnalyseUtil.appClick {
            put("\$screen_name", "")
            val name = tabAdapter.data.getOrNull(position)?.name ?: ""
            put("custom_state", name)
        }
        // selectTab returns false for a tab that is already selected, so tapping it again does not
        // scroll the group list.
        val selected = selectTab(position)
        if (selected) {
            // Safe cast in practice, since this listener is only registered on tabAdapter.
            val groupId = (quickAdapter as StoryHomeTabAdapter).data.getOrNull(position)?.id
            scrollToGroup(groupId)
        }
    }

    private fun showLoadingDialog() {
        // Shows the dialog only when it is neither visible nor added, so an already added dialog
        // fragment is not shown a second time.
        if (loadingDialog?.isVisible != true && loadingDialog?.isAdded != true) {
            loadingDialog?.show()
            return
        }
        Logger.e("")
    }

    private fun dismissLoadingDialog() {
        // Nothing to dismiss unless the dialog is visible or added.
        if (loadingDialog?.isVisible != true && loadingDialog?.isAdded != true) {
            return
        }
        loadingDialog?.dismiss()
    }

    /** 刷新列表数据。 */
    fun refresh() {
        // The dialog stays up until the next storyListFlow emission reaches applyListData, which
        // dismisses it.
        showLoadingDialog()
        viewModel.refreshListData()
    }

    fun checkAndShowLoginPresentNotify() {
        val activity = binding.root.context
        // Does nothing when the context is not a FragmentActivity, because there is no
        // lifecycleScope to launch in.
        if (activity is FragmentActivity) {
            activity.lifecycleScope.launch {
                startCheckAndShowLoginPresentNotify()
            }
        }
    }

    /**
     * 检测是否展示新人礼包弹窗提示。
     * 未登录时展示登录领取弹窗，已登录时发送礼包消息。
     */
    private suspend fun startCheckAndShowLoginPresentNotify() {
        val isSwitchOn = StoryAdFetch.isDayTenFreeAudioSwitchOn()
        if (!isSwitchOn) {
            return
        }
        // 未登录：展示登录领取弹窗。
        if (!userService.isLogin()) {
            // A gift message for a login completed later is handled by observeLoginFlow.
            HomeLoginPresentAudioDialog().show()
            return
        }
        sendPresentMessage()
    }

    private suspend fun sendPresentMessage() {
        StoryPresentMessage.onStoryPresentAudioLoginAndShowNotify("")
    }

    /**
     * 切换指定位置的 Tab 状态。
     * return true = 切换成功；false = 该位置已选中。
     */
    private fun selectTab(position: Int): Boolean {
        // Scrolls even when the tab is already selected, so tapping a selected tab still brings it
        // into view.
        scrollTabIntoView(position)
        val item = tabAdapter.data.getOrNull(position)
        if (item?.isSelected == true) {
            return false
        }
        // With no selected tab, indexOfFirst gives -1 and getOrNull skips the clearing step. With
        // position -1, item is null, so the current tab is cleared, nothing is marked and true is
        // returned.
        val previousChosen = tabAdapter.data.indexOfFirst { it.isSelected }
        tabAdapter.data.getOrNull(previousChosen)?.let {
            it.isSelected = false
            tabAdapter.notifyItemChanged(previousChosen)
        }
        tabAdapter.data.getOrNull(position)?.let {
            it.isSelected = true
            tabAdapter.notifyItemChanged(position)
        }
        return true
    }

    // 根据列表首个可见分组选中对应的 Tab。
    private fun selectTabForVisibleGroup() {
        val layoutManager = binding.g.layoutManager as LinearLayoutManager
        // Returns -1 when nothing is laid out, and getOrNull then ends the method.
        val position = layoutManager.findFirstVisibleItemPosition()
        val group = adapter.data.getOrNull(position) ?: return
        // 定位分类集合中的位置。
        val locate = tabAdapter.data.indexOfFirst { it.id == group.groupId }
        selectTab(locate)
    }

    /**
     * 滚动指定位置的 Tab 到可视区域。
     * 根据首尾状态进行判断。
     */
    private fun scrollTabIntoView(showTabPosition: Int) {
        val layoutManager = binding.h.layoutManager as? LinearLayoutManager ?: return
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()

        // Example: with first = 2 and last = 6, tabs 3 to 5 return here. Tabs 2 and 6 may be
        // clipped at an edge, so they are measured below.
        val hasShowInView = showTabPosition in (firstPos + 1) until lastPos
        if (hasShowInView) {
            // 当前 tab 在可视区域内，无需滚动。
            return
        }

        val showTabView: View? = layoutManager.findViewByPosition(showTabPosition)
        if (showTabPosition == firstPos || showTabPosition == lastPos) {
            if (showTabView == null) {
                // 可见项为 null 时不滚动。
                return
            } else {
                // 判断可见项的可见宽度，小于完整显示宽度时，滚动去补充渲染。
                val hasCompletelyDisplayed =
                    showTabView.getGlobalVisibleRect(visibleRect) && visibleRect.width() >= showTabView.width
                if (hasCompletelyDisplayed) {
                    // 可见项已全部显示，无需滚动。
                    return
                }
            }
        }

        // Reached for tabs outside the visible range and for edge tabs that are only partly shown.
        binding.h.scrollToPosition(showTabPosition)
    }

    /** 跳转到指定的分类位置。 */
    private fun scrollToGroup(groupId: Int?) {
        // A null id means the clicked tab has no data, so nothing scrolls.
        groupId ?: return
        // 滚动到指定的位置。
        val locate = adapter.data.indexOfFirst { it.groupId == groupId }
        if (locate < 0) {
            Logger.i("listScrollToGroup: groupId=$groupId not found")
        }
        // Stops any fling in progress so it does not carry on after the jump.
        binding.g.stopScroll()
        val layoutManager = binding.g.layoutManager as LinearLayoutManager
        // Every group except the first is placed with a negative offset of 8 dp (6 dp on pad). For
        // example, on a phone locate = 3 uses -dp2px(8) and locate = 0 uses 0.
        layoutManager.scrollToPositionWithOffset(
            locate, if (locate != 0) -DensityUtil.dp2px(if (DeviceUtil.isPad()) 6 else 8) else 0
        )
    }

    private fun observeLoginFlow() {
        val activity = binding.root.context
        if (activity is FragmentActivity) {
            activity.lifecycleScope.launch {
                // collectLatest keeps collecting for the lifetime of the activity's
                // lifecycleScope.
                userService.loginEventFlow().collectLatest {
                    // Only login events with this source send the gift message.
                    if (it.source() == "story_home_login") {
                        sendPresentMessage()
                    }
                }
            }
        }
    }

    private fun onDayTimeAreaClick() {
        // Opens the story home with "MORNING"; onNightAreaClick below is the same except for
        // "NIGHT".
        AnalyseServiceHolder.get()?.toStoryHomeActivity(binding.root.context, "MORNING")
        AnalyseUtil.appClick {
            put("\$screen_name", StringUtils.getString(StoryStrings.storyHomeScreenName))
            put("album_name", "")
        }
    }

    private fun onNightAreaClick() {
        AnalyseServiceHolder.get()?.toStoryHomeActivity(binding.root.context, "NIGHT")
        AnalyseUtil.appClick {
            put("\$screen_name", StringUtils.getString(StoryStrings.storyHomeScreenName))
            put("album_name", "")
        }
    }

    private fun setLeftArea() {
        val hour = DateTime.now().hourOfDay
        // The range is inclusive, so 19:59 (hour 19) counts as morning and 05:30 (hour 5) or 20:00
        // (hour 20) counts as night.
        val isMorning = hour in 6..19
        val (headId, bottomId) = if (DeviceUtil.isPad())
            if (isMorning) (Drawables.padDayTop to Drawables.padDayBottom) else (Drawables.padNightTop to Drawables.padNightBottom)
        else
            if (isMorning) (Drawables.phoneDayTop to Drawables.phoneDayBottom) else (Drawables.phoneNightTop to Drawables.phoneNightBottom)
        binding.e.setImageResource(headId)
        binding.d.setImageResource(bottomId)
        // binding.e opens the current period and binding.d opens the other one. isMorning is
        // captured once here, so the click handlers keep it until setLeftArea runs again.
        ViewClickUtil.setOnValidClick(binding.e) {
            if (isMorning) onDayTimeAreaClick() else onNightAreaClick()
        }
        ViewClickUtil.setOnValidClick(binding.d) {
            if (isMorning) onNightAreaClick() else onDayTimeAreaClick()
        }
    }

    private fun reportListExposure() {
        val childLm = binding.g.layoutManager as? LinearLayoutManager ?: return
        val (firstVisibleItemPosition, lastVisibleItemPosition) = ListVisibleRange.range(childLm)

        // A negative bound means nothing is visible, so nothing is reported.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            Logger.i("recyclerAnalyse >> childLm, firstVisibleItemPosition = $firstVisibleItemPosition, lastVisibleItemPosition = $lastVisibleItemPosition")
            return
        }
        if (firstVisibleItemPosition > lastVisibleItemPosition) {
            Logger.i("Invalid item range: firstVisibleItemPosition > lastVisibleItemPosition")
            return
        }
        // subList's end is exclusive, hence the +1. A range past adapter.data's size throws, which
        // is logged and turned into null so nothing is reported.
        val groupedData = runCatching {
            adapter.data.subList(
                firstVisibleItemPosition, lastVisibleItemPosition + 1
            ).groupBy { item -> item.groupId }
        }.onFailure { e -> Logger.logThrowable(e, "Failed to group data for analysis") }.getOrNull()
        if (groupedData.isNullOrEmpty()) return
        // groupBy keeps first-seen order. Example: visible items 2 to 4 with groupIds A, A, B give
        // two reports, A with two items and B with one.
        groupedData.values.forEach { items ->
            val topicName = items.getOrNull(0)?.groupName() ?: ""
            // 获取曝光故事 id
            val materialsIds = JSONArray()
            // The topic comes from the group's first item, and the material ids of all its items
            // are flattened into one JSONArray.
            val albumIds = mutableListOf<String>()
            items.forEach { item -> albumIds.addAll(item.materialIds()) }
            albumIds.forEach { id -> materialsIds.put(id) }
            // 上报曝光统计
            AnalyseUtil.appStay({
                put("\$screen_name", StringUtils.getString(StoryStrings.storyHomeScreenName))
                put("topic_name", "$topicName")
            }, {
                put("material_ids", materialsIds)
            })
        }
    }

    fun bind(
        binding: StoryActivityHomeBinding,
        storyHomeViewModel: StoryHomeViewModel
    ) {
        // These are assigned first because every later step here reads them.
        this.binding = binding
        this.viewModel = storyHomeViewModel
        setLeftArea()
        // Tab 间隔
        val spacing = DensityUtil.dp2px(if (DeviceUtil.isPad()) 6 else 4)
        binding.h.addItemDecoration(HorizontalSpaceItemDecoration(spacing, false))
        // 卡片间隔
        val itemSpacing = DensityUtil.dp2px(if (DeviceUtil.isPad()) 25 else 16)
        binding.g.addItemDecoration(HorizontalSpaceItemDecoration(itemSpacing, false))

        binding.h.adapter = tabAdapter
        binding.g.adapter = adapter
        // Retry goes through refresh, so the loading dialog is shown again until new data arrives.
        binding.a.setRetryListener {
            refresh()
        }

        (binding.root.context as FragmentActivity).lifecycleScope.launch {
            // Each emission is applied through applyListData, including empty ones, which show the
            // binding.a view.
            viewModel.storyListFlow.collectLatest {
                applyListData(it)
            }
        }

        // Listeners are attached last, once both adapters are in place.
        bindListeners()
    }

    fun release() {
        // Only the scroll listener is removed here. The collectors launched in bind end with the
        // activity's lifecycleScope.
        binding.g.removeOnScrollListener(scrollListener)
    }

}
