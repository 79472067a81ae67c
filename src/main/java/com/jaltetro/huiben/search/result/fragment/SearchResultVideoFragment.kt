/*
 * Shows paged video search results in a horizontal list, with a tips view for empty results. Setup
 * sizes the placeholder and list from pad or phone dimensions, then starts two collectors in the
 * lifecycle scope. Each keyword from the activity-scoped model's correction flow starts a new
 * paged search, and its pages go to the adapter. A visibility flag from the fragment-scoped model
 * shows or hides the placeholder and container and switches the list padding. The padding fields
 * are filled before either collector starts.
 */
package com.jaltetro.huiben.search.result.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.search.R
import com.jaltetro.huiben.search.databinding.SearchFragmentResultVideoBinding
import com.jaltetro.huiben.search.result.adapter.SearchResultVideoAdapter
import com.jaltetro.huiben.search.result.adapter.SearchVideoPairComparator
import com.jaltetro.huiben.search.result.module.SearchResultModule
import com.jaltetro.huiben.search.result.module.SearchResultVideoModule
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.component.recyclerview.HorizontalSpaceItemDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tips.NoResultTips

class SearchResultVideoFragment : BaseFragment<SearchFragmentResultVideoBinding>() {

    /**
     * Scoped to the hosting activity, so correctionFlow comes from a model that outlives this
     * fragment.
     */
    private val searchViewModel: SearchResultModule by activityViewModels()
    /**
     * Scoped to this fragment; it runs the paged searches and reports whether the hot section is
     * visible.
     */
    private val videoViewModel: SearchResultVideoModule by viewModels()

    private val videoAdapter by lazy {
        SearchResultVideoAdapter(SearchVideoPairComparator)
    }

    /**
     * Both paddings stay 0 until loadDimensions runs, so applyVisibility must not run before it.
     */
    private var sidePadding = 0
    private var rightPadding = 0
    /**
     * Tracks the running page collection so a newer keyword can cancel it.
     */
    private var searchJob: Job? = null

    override fun setLayoutId(): Int {
        return R.layout.search_fragment_result_video
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadDimensions()
        bindNoResultTips()

        val isPad = DeviceUtil.isPad()
        // Uses the same dimension as rightPadding, so the placeholder width equals the list's
        // right padding.
        binding.placeholderView.layoutParams.width = resources.getDimensionPixelSize(
            if (isPad) R.dimen.search_result_right_padd_pad else R.dimen.search_result_right_padd
        )

        // List height: vertical margins on both sides plus the cover height, rounded
        binding.recyclerView.layoutParams.height = if (isPad) {
            (resources.getDimension(R.dimen.search_hot_margin_pad) * 2 +
                resources.getDimension(R.dimen.search_hot_cover_pad) + 0.5f).toInt()
        } else {
            (resources.getDimension(R.dimen.search_hot_margin) * 2 +
                resources.getDimension(R.dimen.search_hot_cover) + 0.5f).toInt()
        }
        // Adds a 24dp gap between items on pads and 16dp on phones, converted to pixels.
        binding.recyclerView.addItemDecoration(
            HorizontalSpaceItemDecoration(
                DensityUtil.dp2px(if (isPad) 24 else 16),
                false
            )
        )
        binding.searchNoResultTips.searchEmptyTitle.text = getString(R.string.search_video_result_empty)
        binding.recyclerView.adapter = videoAdapter

        lifecycleScope.launch {
            // collectLatest only cancels performSearch itself, which returns at once, so stopping
            // the older search relies on searchJob.
            searchViewModel.correctionFlow.collectLatest { keyword ->
                performSearch(keyword)
            }
        }
        lifecycleScope.launch {
            videoViewModel.observeHotVisible().collectLatest { isVisible ->
                applyVisibility(isVisible)
            }
        }
    }

    private fun loadDimensions() {
        val isPad = DeviceUtil.isPad()
        sidePadding = resources.getDimensionPixelSize(
            if (isPad) R.dimen.search_empty_icon_w_paddle_pad else R.dimen.search_empty_icon_w_paddle
        )
        rightPadding = resources.getDimensionPixelSize(
            if (isPad) R.dimen.search_result_right_padd_pad else R.dimen.search_result_right_padd
        )
    }

    // The empty-result tips layout is only adjusted on pads
    private fun bindNoResultTips() {
        if (!DeviceUtil.isPad()) return
        NoResultTips.instance.apply {
            setAttrRes(
                binding.searchNoResultTips.llTipsGroup,
                binding.searchNoResultTips.searchEmptyIv,
                binding.searchNoResultTips.searchEmptyTitle,
                binding.flBar
            )
        }
    }

    /**
     * Visible: the list is padded on the right only, by the placeholder's width. Hidden: it gets
     * equal sidePadding on both sides.
     */
    private fun applyVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.placeholderView.visibility = View.VISIBLE
            binding.container.visibility = View.VISIBLE
            binding.recyclerView.setPadding(0, 0, rightPadding, 0)
        } else {
            binding.placeholderView.visibility = View.GONE
            binding.container.visibility = View.GONE
            binding.recyclerView.setPadding(sidePadding, 0, sidePadding, 0)
        }
    }

    private fun performSearch(keyword: String) {
        // Without this cancel, two searches could both call submitData on the one adapter.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // collectLatest drops an unfinished submitData when the same search emits newer
            // PagingData.
            videoViewModel.search(keyword).collectLatest { pagingData ->
                videoAdapter.submitData(pagingData)
            }
        }
    }
}
