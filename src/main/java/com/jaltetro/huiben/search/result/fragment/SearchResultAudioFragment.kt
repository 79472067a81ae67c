/*
 * Shows audio search results in a horizontal list. Search words arrive from the activity-scoped
 * result model's hint flow. Each word starts a search on the fragment-scoped audio model, and the
 * results are fed into the adapter. A second flow from the audio model shows or hides the
 * placeholder and container and swaps the list's padding. initData loads the padding sizes before
 * either flow starts, so the padding fields are set before anything reads them.
 */
package com.jaltetro.huiben.search.result.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.search.databinding.SearchFragmentResultAudioBinding
import com.jaltetro.huiben.search.result.adapter.SearchAudioPairComparator
import com.jaltetro.huiben.search.result.adapter.SearchResultAudioAdapter
import com.jaltetro.huiben.search.result.module.SearchResultAudioModule
import com.jaltetro.huiben.search.result.module.SearchResultModule
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.component.recyclerview.HorizontalSpaceItemDecoration
import res.DimenRes2
import res.LayoutRes2
import res.StringRes2
import tips.NoResultTips
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * describe: 搜索结果页-听绘本
 */
class SearchResultAudioFragment : BaseFragment<SearchFragmentResultAudioBinding>() {

    /**
     * Scoped to the activity, so the hint words come from a model shared with the host screen and
     * its other fragments.
     */
    private val searchViewModel by activityViewModels<SearchResultModule>()
    private val audioViewModel by viewModels<SearchResultAudioModule>()
    private val audioAdapter by lazy { SearchResultAudioAdapter(SearchAudioPairComparator) }

    /**
     * Both stay zero until loadDimensions runs at the start of initData.
     */
    private var startPadding: Int = 0
    private var endPadding: Int = 0
    /**
     * Holds the collection for the current word so that the next word can cancel it.
     */
    private var searchJob: Job? = null

    override fun setLayoutId(): Int =
        LayoutRes2.searchFragmentResultAudio

    private fun loadDimensions() {
        val isPad = DeviceUtil.isPad()
        startPadding = resources.getDimensionPixelSize(if (isPad) DimenRes2.pagePaddingStartWide else DimenRes2.pagePaddingStartNarrow)
        endPadding = resources.getDimensionPixelSize(if (isPad) DimenRes2.pagePaddingEndWide else DimenRes2.pagePaddingEndNarrow)
    }

    private fun bindNoResultTips() {
        // Only pads bind the no-result tips; on phones the tips views keep their layout defaults.
        if (!DeviceUtil.isPad()) return
        NoResultTips.bind(
            binding.searchNoResultTips.llTipsGroup,
            binding.searchNoResultTips.searchEmptyIv,
            binding.searchNoResultTips.searchEmptyTitle,
            binding.flBar
        )
    }

    private fun setResultsVisible(isVisible: Boolean){
        if (isVisible) {
            binding.placeholderView.visibility = View.VISIBLE
            binding.container.visibility = View.VISIBLE
            // When shown, the list has no start padding and only end padding; when hidden, it uses
            // the start size on both sides.
            binding.recyclerView.setPadding(0, 0, endPadding, 0)
        } else {
            binding.placeholderView.visibility = View.GONE
            binding.container.visibility = View.GONE
            binding.recyclerView.setPadding(startPadding, 0, startPadding, 0)
        }
    }

    private fun toSearch(searchWord: String) {
        // Cancelling first means results for an older word cannot be submitted after those of a
        // newer word.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            audioViewModel.search(searchWord)
                .collectLatest {
                    audioAdapter.submitData(it)
                }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadDimensions()
        bindNoResultTips()

        val isPad = DeviceUtil.isPad()
        // The placeholder is as wide as the end padding for the same device class.
        binding.placeholderView.layoutParams.width = resources.getDimensionPixelSize(if (isPad) DimenRes2.pagePaddingEndWide else DimenRes2.pagePaddingEndNarrow)

        val lp = binding.recyclerView.layoutParams
        // Two item rows plus one footer; adding 0.5f rounds to the nearest pixel before toInt
        // truncates, so 2 × 100.2 + 40.3 = 240.7 becomes 241.
        lp.height = ((if (isPad) 2 * resources.getDimension(DimenRes2.itemHeightWide) + resources.getDimension(DimenRes2.footerHeightWide) else 2 * resources.getDimension(DimenRes2.itemHeightNarrow)
                + resources.getDimension(DimenRes2.footerHeightNarrow)) + 0.5f).toInt()
        binding.recyclerView.addItemDecoration(HorizontalSpaceItemDecoration(DensityUtil.dpToPx(if (isPad) 25 else 16), false))
        binding.searchNoResultTips.searchEmptyTitle.text = getString(StringRes2.searchEmpty)
        binding.recyclerView.adapter = audioAdapter
        // Each new hint word restarts the search through toSearch.
        lifecycleScope.launch {
            searchViewModel.getHintFlow()
                .collectLatest {
                    toSearch(it)
                }
        }
        // The audio model's flag drives setResultsVisible, which toggles visibility and padding
        // together.
        lifecycleScope.launch {
            audioViewModel.observeHotVisible()
                .collectLatest {
                    setResultsVisible(it)
                }
        }
    }
}
