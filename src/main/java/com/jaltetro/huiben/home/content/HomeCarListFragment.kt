/*
 * Shows one home tab's cards in a horizontal RecyclerView fed by paging data, built from the tab
 * at the position passed in arguments and taken from the activity-scoped HomeViewModel. initData
 * reads that position, creates the adapter, starts collecting the tab's paging flow and attaches
 * the scroll listener, which onDestroyView removes again. Scrolling drives the activity's account
 * view: moving past the touch slop hides the account views, and when scrolling stops either the
 * account tab or the collapse icon is animated, depending on the offset. Visible cards are handed
 * to HomeCarListAnalyse when scrolling stops and after each resume. Public methods let the host
 * refresh the items matching a local book, or the whole list.
 */
package com.jaltetro.huiben.home.content

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.content.viewdelegate.HomeCarListAnalyse
import com.jaltetro.huiben.home.content.viewmodel.HomeCarListViewModel
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.content.widget.HomeAccountView
import com.jaltetro.huiben.home.data.HomeTabData
import com.jaltetro.huiben.home.databinding.HomeFragmentCarListBinding
import com.jaltetro.huiben.util.AnalyseUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import kotlin.math.abs

class HomeCarListFragment : BaseFragment<HomeFragmentCarListBinding>() {

    companion object {
        /**
         * Only key_position is read back, by readArguments; this class never reads key_tag.
         */
        fun newInstance(position: Int): HomeCarListFragment {
            val fragment = HomeCarListFragment()
            fragment.arguments = Bundle().apply {
                putInt("key_position", position)
                putString("key_tag", "tab_position_$position")
            }
            return fragment
        }
    }

    /**
     * Fragment-scoped, so each tab gets its own instance, while activityViewModel is shared by all
     * tabs of the activity and holds homeTabs and homeDataSource.
     */
    private val carListViewModel by lazy { ViewModelProvider(this).get(HomeCarListViewModel::class.java) }
    private val activityViewModel by lazy { ViewModelProvider(requireActivity()).get(HomeViewModel::class.java) }

    private var homeDataAdapter: HomeDataAdapter? = null

    private val carListAnalyse by lazy { HomeCarListAnalyse(carListViewModel, activityViewModel) }

    /**
     * Stays -1 when the argument is missing, and setCarListData then loads nothing.
     */
    private var position = -1

    private var touchSlop = 0
    /**
     * Horizontal distance summed since the last idle state; it is reset to 0 at idle so each
     * gesture is measured on its own.
     */
    private var scrollX = 0
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            Logger.e("onScrollStateChanged, state = $newState")
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val scrollOffset = recyclerView.computeHorizontalScrollOffset()
                val cardWidth = HomeDataAdapter.getCardWidth()
                // Example: with a card width of 300 the boundary is 150, so on tab 0 an offset of
                // 120 animates the account tab and 200 animates the collapse icon. Every other tab
                // always gets the collapse icon.
                val boundary = cardWidth / 2

                Logger.e("showPosition=$position,boundary=$boundary,scrollOffset=$scrollOffset")
                if (position == 0 && scrollOffset <= boundary) {
                    findAccountView()?.animateAccountTab(true)
                } else {
                    findAccountView()?.animateCollapseIcon(true)
                }

                carListAnalyse.analyseVisibleCards(binding.rvCarList, homeDataAdapter)
                scrollX = 0
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollX += dx
            // abs makes either direction count; with a slop of 24, dx values of -10 and then -15
            // sum to -25, which hides the views.
            if (abs(scrollX) >= touchSlop) {
                findAccountView()?.hideAccountViews()
            }
        }
    }

    private fun setCarListData(savedInstanceState: Bundle?) {
        if (position < 0) {
            Logger.i("position < 0")
            return
        }

        // Tied to the view lifecycle, so collection stops with the view; collectLatest cancels a
        // pending submitData when a newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            val tabList = activityViewModel.homeTabs.getOrNull(position)
            // Returns without loading when homeTabs has no entry at this position; the log records
            // whether the fragment was restored from saved state.
            if (tabList == null) {
                val savedStateEmpty = savedInstanceState == null
                Logger.i("tabList == null,savedInstanceState empty=$savedStateEmpty")
                return@launch
            }

            carListViewModel.getCarListDataFlow(activityViewModel.homeDataSource, tabList).collectLatest {
                homeDataAdapter?.submitData(it)
            }
        }
    }

    private fun readArguments() {
        // A missing Bundle and a missing key both give -1.
        position = arguments?.getInt("key_position", -1) ?: -1
    }

    override fun initData(savedInstanceState: Bundle?) {
        readArguments()
        binding.scrollHost.setCurrentPosition(position)
        // Falls back to 32 when the fragment has no context.
        touchSlop = context?.let { c ->
            ViewConfiguration.get(c).scaledTouchSlop
        } ?: 32
        // The adapter has to exist before setCarListData runs, because its collector submits into
        // homeDataAdapter.
        homeDataAdapter = HomeDataAdapter(HomeDataComparator) {
            onBookMoreClick()
        }
        binding.rvCarList.adapter = homeDataAdapter
        setCarListData(savedInstanceState)
        addScrollListener()
    }

    private fun postReportExposure() {
        // Posted so the analysis runs in a later main-thread message instead of inside onResume.
        binding.root.post { reportExposure() }
    }

    private fun reportExposure() {
        carListAnalyse.analyseVisibleCards(binding.rvCarList, homeDataAdapter)
    }

    private fun findAccountView(): HomeAccountView? {
        // Looks the view up by id in the activity's whole view tree; the result is null when the
        // fragment is detached or no such view exists.
        return activity?.findViewById(R.id.v_account)
    }


    private fun addScrollListener() {
        binding.rvCarList.addOnScrollListener(scrollListener)
    }

    /**
     * 点击“展开更多书架”时，把类型为 17 的卡片替换为被折叠的书籍，并重新提交列表。
     */
    private fun onBookMoreClick() {
        AnalyseUtil.appClick {
            put("\$screen_name", "主页")
            put("\$element_name", "展开更多书架")
        }
        if (homeDataAdapter == null) return

        val category = activityViewModel.homeTabs[position]
        val cards = category.cardList

        var insertPosition = -1
        // The last type 17 card is replaced in the tab's source list too, so data rebuilt from
        // homeTabs keeps the expansion; here the books are inserted at the removed card's index.
        for (index in category.cardList.indices.reversed()) {
            if (cards[index].type == 17) {
                insertPosition = index
                break
            }
        }
        if (insertPosition >= 0) {
            cards.removeAt(insertPosition)
            cards.addAll(insertPosition, category.excludeBooks)
        }

        // The adapter's current snapshot is edited separately so the shown list changes without a
        // reload; the cast expects every item to be a TypedItem.
        var foundPosition = -1
        val snapshot = homeDataAdapter!!.snapshot()
        val cloneList = ArrayList(snapshot.items as List<TypedItem>)
        // The search runs from the end, so only the last type 17 item is replaced; if none is
        // found, cloneList is submitted unchanged.
        for (index in cloneList.indices.reversed()) {
            val bean = cloneList[index]
            if (bean.type == 17) {
                foundPosition = index
                break
            }
        }

        if (foundPosition >= 0) {
            cloneList.removeAt(foundPosition)
            cloneList.addAll(foundPosition, category.excludeBooks)
        }

        lifecycleScope.launch {
            // PagingData.from turns the edited list into static data, which stays in the adapter
            // until the collector in setCarListData submits again.
            homeDataAdapter!!.submitData(PagingData.from(cloneList))
        }
    }

    fun updateLocalBook(localBookInfo: LocalBookInfo) {
        val homeDataAdapter = this.homeDataAdapter
        if (homeDataAdapter == null) {
            Logger.i("homeDataAdapter == null")
            return
        }

        // Each matching position gets notifyItemChanged with localBookInfo as the payload, so a
        // bound holder can update in part instead of fully rebinding.
        val result = carListViewModel.findMatchingPositions(homeDataAdapter, localBookInfo)
        if (result.isEmpty()) {
            return
        }
        result.forEach {
            this.homeDataAdapter?.notifyItemChanged(it, localBookInfo)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChanged() {
        homeDataAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        Logger.e("+++++++onResume,position=$position")
        postReportExposure()
    }

    override fun setLayoutId(): Int {
        return R.layout.home_fragment_car_list
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView while binding is still available.
        binding.rvCarList.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }
}
