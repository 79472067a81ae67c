/*
 * Drives the filter search screen, which has a label panel, a vertical sub-theme list (secondList)
 * and a horizontal content list (firstList), all fed by a SearchFilterModule ViewModel. initData
 * creates the module first and then builds each section, because the later setup steps read
 * filterModule. Picking a sub theme changes the selection flags in the module and calls
 * refreshContent, which rebuilds the module's data source before refreshing the adapter. Download
 * callbacks find the book's index through the module and redraw only that row. Opening the label
 * panel animates the sub-theme list closed, and closing the panel animates it open again when a
 * real theme is chosen.
 */
package com.jaltetro.huiben.search.filter

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.search.FilterSearchView
import com.jaltetro.huiben.search.SearchIdsOne
import com.jaltetro.huiben.search.SearchIdsTwo
import com.jaltetro.huiben.search.SearchLayoutIds
import com.jaltetro.huiben.search.SearchViewIds
import com.jaltetro.huiben.search.databinding.SearchFilterActivityBinding
import com.jaltetro.huiben.service.DownloadService
import com.jaltetro.huiben.service.jservice.SearchServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.loadImageWithPlaceholder
import com.jaltetro.huiben.widget.filter.FilterLabelView
import com.jaltetro.huiben.widget.filter.LabelBean
import com.opensource.svgaplayer.SVGACallback
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import viewutil.RecyclerViewUtil
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * SearchFilterActivity
 *
 * @desc 绘本搜索 - 筛选页面
 */
class SearchFilterActivity : BaseActivity<SearchFilterActivityBinding>(), BookDownloadListener {
    /**
     * Index in filterModule.subThemeList of the highlighted sub theme; it starts at 0, so the
     * first entry counts as selected until another is tapped.
     */
    internal var selectedPosition = 0
    /**
     * Keyword handed to the search service when the search box or search icon is tapped.
     */
    internal var searchWord = ""
    internal lateinit var filterModule: SearchFilterModule
    internal lateinit var subThemeAdapter: SubThemeAdapter
    internal lateinit var contentAdapter: SearchContentAdapter
    /**
     * Lazily created and nullable, and every use is a safe call, so a null service just skips
     * listener registration and removal.
     */
    private val downloadService: DownloadService? by lazy { DownloadServiceProvider() }
    override fun setLayoutId(): Int {
        return SearchLayoutIds.searchFilter
    }

    override fun initData(savedInstanceState: Bundle?) {
        // ViewModelProvider scopes the module to this activity, so it survives configuration
        // changes. It must be assigned before the init calls below, which all read filterModule.
        filterModule = ViewModelProvider(this)[SearchFilterModule::class.java]
        // Registers this activity for the BookDownloadListener callbacks further down; onDestroy
        // removes it.
        downloadService?.addDownloadListener(this)
        AnalyseUtil.trackAppViewScreen(buildAppViewScreenProperties())
        getBinding().leftImage.loadImageWithPlaceholder(
            this,
            SearchIdsTwo.resourceIdSecond
        )
        applyTabletHeight()
        initFilterLabel()
        initSubThemeList()
        initSearchFrame()
        initContentList()
        initReturnAnimation()
    }

    private fun applyTabletHeight() {
        if (!DeviceUtils2.isTablet()) {
            return
        }
        // On tablets only, the frame and the right image get the same height, 390 converted by
        // DensityUtils.dimenIntToPx; phones keep their layout heights.
        val heightPx = DensityUtils.dimenIntToPx(390)
        getBinding().frameLayout.layoutParams.height = heightPx
        getBinding().rightImage.layoutParams.height = heightPx
    }

    private fun initFilterLabel() {
        // The labels are bound inside lifecycleScope. The callback's searchWord shadows the
        // activity field and is passed straight to bindFilterLabels, with null replaced by an
        // empty string.
        filterModule.fetchFilterLabels(this) { ageList, vipList, themeList, searchWord ->
            lifecycleScope.launch {
                bindFilterLabels(ageList as MutableList<LabelBean>, vipList as MutableList<LabelBean>, themeList as MutableList<LabelBean>, searchWord ?: "")
            }
        }
        // Expanding the label panel hides the sub-theme list, and collapsing it may show the list
        // again.
        getBinding().filterLabelView.setOnExpendListener(FilterLabelExpendListener())
    }

    private fun initSubThemeList() {
        subThemeAdapter = SubThemeAdapter()
        // The click handler changes isSelected on filterModule.subThemeList items directly and
        // relies on notifyItemChanged to redraw those rows.
        subThemeAdapter.setNewInstance(filterModule.subThemeList)
        val recyclerView = getBinding().secondList
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = subThemeAdapter
        recyclerView.addItemDecoration(SubThemeItemDecoration())
        subThemeAdapter.setOnItemClickListener { adapter, _, position ->
            if (position == selectedPosition) {
                // 没有变化
                return@setOnItemClickListener
            }
            // 移除原选中
            filterModule.subThemeList[selectedPosition].isSelected = false
            // Example: with row 0 selected and row 2 tapped, row 0 is cleared and redrawn, row 2
            // becomes filterModule.subTheme and is redrawn, selectedPosition becomes 2, and only
            // then does refreshContent run.
            adapter.notifyItemChanged(selectedPosition)
            // 设置选中
            filterModule.subTheme = filterModule.subThemeList[position]
            filterModule.subTheme!!.isSelected = true
            adapter.notifyItemChanged(position)
            selectedPosition = position
            refreshContent()
            AnalyseUtil.trackAppClick(subThemeTrack(this))
        }
        lifecycleScope.launch {
            // collectLatest drops the work for an older version as soon as a newer one is emitted.
            filterModule.versionFlow.collectLatest(subThemeVersionCollector(this@SearchFilterActivity))
        }
    }

    private fun initContentList() {
        contentAdapter = SearchContentAdapter(SearchDataComparator)
        val contentRecyclerView = getBinding().firstList
        contentRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        contentRecyclerView.setHasFixedSize(true)
        contentRecyclerView.adapter = contentAdapter
        contentRecyclerView.addOnScrollListener(contentScrollListener)
        // Collection is deferred with post until the list has been attached and laid out.
        getBinding().firstList.post {
             lifecycleScope.launch {
                collectContentList()
            }
        }
        lifecycleScope.launch {
            // Load-state changes go to handleLoadStates, and a newer state cancels the handling of
            // the previous one.
            contentAdapter.loadStateFlow.collectLatest { handleLoadStates(it) }
        }
        // Adds horizontal over-scroll bounce to the content list.
        RecyclerViewUtil.attach(getBinding().firstList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
    }

    private fun initSearchFrame() {
        // 点击事件
        getBinding().searchView.setOnSearchClickListener(object : FilterSearchView.OnSearchClickListener {
            override fun onSearchEditClick(editText: AppCompatEditText) {
                Logger2.e("")
                SoundHelper.playClickSound()
                AnalyseUtil.trackAppClick(onInputClickFunction)
                // Tapping the text field does not edit in place; it opens the search result screen
                // with the current keyword.
                SearchServiceProvider.get()?.startSearchResultActivity(this@SearchFilterActivity, searchWord)
            }

            override fun onSearchIconClick(btn: AppCompatImageView) {
                SoundHelper.playClickSound()
                AnalyseUtil.trackAppClick(searchButtonClickFunction(this@SearchFilterActivity))
                SearchServiceProvider.get()?.startSearchWithKeyword(this@SearchFilterActivity, searchWord)
            }
        })
    }

    private fun initReturnAnimation() {
        // The SVGA asset is loaded through Glide. setLoops(1) together with stepToFrame(0, false)
        // shows the first frame without playing it, until onClick plays it.
        Glide.with(this).load("file:///android_asset/home_return_click.svga").into(getBinding().svgaImage)
        getBinding().svgaImage.setLoops(1)
        getBinding().svgaImage.stepToFrame(0, false)
        getBinding().svgaImage.setCallback(object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {}

            override fun onRepeat() {}

            override fun onFinished() {
                // After its single loop the return-to-top button hides itself.
                getBinding().svgaImage.visibility = View.GONE
            }

            override fun onPause() {}
        })
    }

    /**
     * Shows the return-to-top button once the list rests away from the first item, and collapses
     * the label panel while the user swipes the content forward.
     */
    private val contentScrollListener = object : RecyclerView.OnScrollListener() {

        private var lastScrollState = RecyclerView.SCROLL_STATE_IDLE

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The last state is kept because onScrolled also fires for layout passes and for
            // scrollToPosition while the state stays IDLE; those calls are ignored below.
            lastScrollState = newState
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = getBinding().firstList.layoutManager as LinearLayoutManager
                // The button stays hidden only when item 0 is completely visible; if item 0 is
                // partly cut off, the button shows.
                val isFirstItem = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                getBinding().svgaImage.visibility = if (isFirstItem) View.GONE else View.VISIBLE
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            // 滑动过程隐藏标签列表
            if (dx > 0 && getBinding().filterLabelView.isExpended()) {
                getBinding().filterLabelView.collapse()
            }
        }
    }

    fun onClick(view: View) {
        SoundHelper.playClickSound()
        val id = view.id
        if (id == SearchViewIds.backId) {
            AnalyseUtil.trackAppClick(onClickFunction)
            // Leaves the activity through finishAfterTransition, so any shared-element return
            // transition runs first.
            finishAfterTransition()
        } else if (id == SearchViewIds.topId) {
            getBinding().svgaImage.setLoops(1)
            // Plays the button animation once from frame 0 (onFinished then hides it) and jumps
            // the list to its start.
            getBinding().svgaImage.stepToFrame(0, true)
            getBinding().firstList.scrollToPosition(0)
        }
    }

    internal fun refreshContent() {
        // The button is hidden because the refreshed content starts at item 0. The data source is
        // rebuilt before refresh so the adapter loads from the new source.
        getBinding().svgaImage.visibility = View.GONE
        filterModule.rebuildDataSource()
        contentAdapter.refresh()
    }

    internal fun showSubThemeList() {
        val view = getBinding().secondList
        if (view.visibility != View.VISIBLE) {
            // Until the module isReady, neither showing nor hiding animates and the visibility
            // stays as it is.
            if (!filterModule.isReady) {
                return
            }
            // getDimension gives the width in pixels as a float, which RecyclerWidthAnimation
            // takes as is; the hide path converts it to Int for CollapseAnimation.
            val maxWidth = resources.getDimension(SearchIdsOne.resourceId)
            // The width is set to 0 before the list becomes visible, so it grows from nothing
            // rather than flashing at full width.
            view.layoutParams.width = 0
            view.visibility = View.VISIBLE
            val valueAnimator: Animation = RecyclerWidthAnimation(view, maxWidth)
            valueAnimator.duration = 300
            valueAnimator.interpolator = FastOutLinearInInterpolator()
            view.startAnimation(valueAnimator)
        }
    }

    internal fun hideSubThemeList() {
        val view = getBinding().secondList
        if (view.visibility != View.GONE) {
            if (!filterModule.isReady) {
                return
            }
            val maxWidth = resources.getDimension(SearchIdsOne.resourceId).toInt()
            view.layoutParams.width = 0
            // CollapseAnimation sets the width on every frame, starting at maxWidth, and sets
            // secondList to GONE on its last frame.
            val valueAnimator: Animation = CollapseAnimation(view, this, maxWidth)
            valueAnimator.duration = 300
            valueAnimator.interpolator = FastOutLinearInInterpolator()
            view.startAnimation(valueAnimator)
        }
    }

    override fun onStart(taskId: String, localBookInfo: LocalBookInfo) {
        // Only the start callback also notifies NetManager; every callback then redraws the book's
        // row.
        NetManager.getInstance().notifyDownloadStart()
        refreshBookItem(localBookInfo)
    }

    override fun onSuccess(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookItem(localBookInfo)
    }

    override fun onCancel(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookItem(localBookInfo)
    }

    override fun onFailure(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookItem(localBookInfo)
    }

    override fun onProgress(taskId: String, localBookInfo: LocalBookInfo, per: Double) {
        refreshBookItem(localBookInfo)
    }

    private fun refreshBookItem(localBookInfo: LocalBookInfo) {
        val index = filterModule.findBookIndex(localBookInfo)
        // A result of -1 means the book is not in the current content list, so nothing is redrawn.
        if (index == -1) {
            return
        }
        // localBookInfo is passed as the payload, so the adapter can do a partial rebind of that
        // row.
        contentAdapter.notifyItemChanged(index, localBookInfo)
    }

    internal fun updateReturnButton() {
        val allData = contentAdapter.snapshot()
        // With fewer than 4 loaded items, the button is forced hidden; with 4 or more, its
        // visibility is left unchanged here.
        if (allData.size < 4) {
            getBinding().svgaImage.visibility = View.GONE
        }
    }

    /** The label panel folds away the sub themes while it is open and brings them back when it closes. */
    private inner class FilterLabelExpendListener : FilterLabelView.OnExpendListener {
        override fun onCollapsed() {
            // The list is shown only when the chosen theme has a non-null id other than "-1"; a
            // null theme or that id keeps the sub themes hidden.
            if (filterModule.theme?.id != null && filterModule.theme?.id != "-1") {
                showSubThemeList()
            }
        }

        override fun onExpanded() {
            hideSubThemeList()
        }
    }

    override fun onDestroy() {
        // Unregistering stops download callbacks from reaching this destroyed activity, and
        // removing the scroll listener releases the anonymous object that holds the binding.
        downloadService?.removeDownloadListener(this)
        getBinding().firstList.removeOnScrollListener(contentScrollListener)
        super.onDestroy()
        lifecycleScope.cancel()
    }
}
