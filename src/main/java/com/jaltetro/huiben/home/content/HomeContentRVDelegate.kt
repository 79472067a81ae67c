package com.jaltetro.huiben.home.content

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.MainTabBean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * The horizontal content list of [HomeActivity] (binding.shelfRecycler): pages of cards from
 * [HomeModule.getContentDataFlow], kept in step with the top tabs (scrolling into a tab's range
 * selects that tab, selecting a tab scrolls to its range), refreshed on age and login changes and
 * rebound where a downloading book appears.
 */
class HomeContentRVDelegate(private val activity: HomeActivity) {

    private val binding get() = activity.binding
    private val module get() = activity.module

    private val adapter = HomeDataAdapter(HomeDataComparator)

    /** Set while a tab click scrolls the list, so that scroll does not select other tabs. */
    private var scrollingToTab = false

    private val stopScroll = Runnable { binding.shelfRecycler.stopScroll() }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollingToTab = false
                module.contentAnalyse(recyclerView, adapter)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (scrollingToTab || dx == 0) return
            val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val tab = module.positionRanges.entries.firstOrNull { first in it.value.first..it.value.second }?.key ?: return
            if (tab != module.tabIndex) {
                activity.selectTab(tab)
            }
        }
    }

    fun initContentList() {
        binding.shelfRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.shelfRecycler.adapter = adapter
        binding.shelfRecycler.addOnScrollListener(scrollListener)
        activity.lifecycleScope.launch {
            module.getContentDataFlow().collectLatest {
                adapter.submitData(it)
            }
        }
    }

    /** Reloads the content for [age]; the paging source reads it from HomeModule.showAge. */
    fun refreshByAge(age: String) {
        Logger2.e("refreshByAge $age")
        module.showAge = age
        adapter.refresh()
    }

    fun onLoginStateChanged(event: Any?) {
        Logger2.e("onLoginStateChanged $event")
        adapter.refresh()
    }

    /** Rebinds, with the book as payload, every card that shows the book being downloaded. */
    fun onBookDownloaded(localBookInfo: LocalBookInfo) {
        module.findLocalBookPositions(adapter, localBookInfo).forEach {
            adapter.notifyItemChanged(it, localBookInfo)
        }
    }

    /** Brings the selected tab into view in the top bar. */
    fun bindTab(position: Int, tab: MainTabBean) {
        Logger2.e("bindTab $position ${tab.tabName}")
        binding.rvTopBar.smoothScrollToPosition(position)
    }

    /** Scrolls the content so that [toPosition], the first card of [tab], is at the start. */
    fun scrollToTab(toPosition: Int, tab: MainTabBean) {
        Logger2.e("scrollToTab $toPosition ${tab.tabName}")
        scrollingToTab = true
        binding.shelfRecycler.stopScroll()
        (binding.shelfRecycler.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(toPosition, 0)
        binding.shelfRecycler.post { scrollingToTab = false }
    }

    /** Reports the cards now visible for the newly selected tab. */
    fun onTabChanged() {
        binding.shelfRecycler.post { module.contentAnalyse(binding.shelfRecycler, adapter) }
    }

    /** Drops the download state of every card after the book cache was cleared. */
    @SuppressLint("NotifyDataSetChanged")
    fun clearCache() {
        module.cleanAllDownloadState()
        adapter.notifyDataSetChanged()
    }

    /** Stops any scrolling of the list after [delay] ms. */
    fun pauseAutoScroll(delay: Long) {
        binding.shelfRecycler.removeCallbacks(stopScroll)
        binding.shelfRecycler.postDelayed(stopScroll, delay)
    }
}
