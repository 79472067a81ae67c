package com.jaltetro.huiben.search.result.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.search.R
import com.jaltetro.huiben.search.databinding.SearchFragmentResultHbBinding
import com.jaltetro.huiben.search.result.adapter.SearchResultAdapter
import com.jaltetro.huiben.search.result.module.SearchResultHbModule
import com.jaltetro.huiben.search.result.module.SearchResultModule
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.component.recyclerview.HorizontalSpaceItemDecoration
import tips.NoResultTips
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Shows search results for one content type in a horizontal list, switching between the result
 * list and a no-result placeholder.
 */
class SearchResultHbFragment : BaseFragment<SearchFragmentResultHbBinding>() {

    /**
     * Shared through the host activity, so its suggestFlow carries the keyword typed elsewhere on
     * the search screen.
     */
    private val searchViewModelLazy by activityViewModels<SearchResultModule>()
    /**
     * Scoped to this fragment; it loads the results and maps downloaded books back to list
     * positions.
     */
    private val hbViewModelLazy by viewModels<SearchResultHbModule>()
    private var adapter: SearchResultAdapter? = null
    private var horizontalPadding = 0
    private var rightPadding = 0
    /**
     * Both paddings are read in observeSearchData, so this runs in initData before result
     * collection starts.
     */
    private fun initPadding() {
        horizontalPadding = resources.getDimensionPixelSize(R.dimen.search_result_padding_horizontal)
        rightPadding = resources.getDimensionPixelSize(R.dimen.search_result_placeholder_width)
    }

    override fun setLayoutId(): Int {
        return R.layout.search_fragment_result_hb
    }

    private fun observeSearchData(searchWork: String) {
        // The live data carries a pair: first is the result list, second is whether anything was
        // found.
        val data = getHbViewModel().fetchSearchAutoContents(searchWork)
        data.observe(this) {
            // A null list leaves the adapter's current items in place rather than clearing them.
            if (it?.first != null) {
                adapter?.setList(it.first)
            }
            // second tells whether anything was found
            if (it != null && it.second) {
                binding.placeholderView.visibility = View.GONE
                binding.container.visibility = View.GONE
                // With results, the placeholder is hidden and the list gets equal left and right
                // padding.
                binding.recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                AnalyseUtil.appViewScreen {
                    put("\$screen_name", "搜索结果页")
                    put("\$title", "搜索到内容")
                }
            } else {
                binding.placeholderView.visibility = View.VISIBLE
                binding.container.visibility = View.VISIBLE
                // Without results, the visible placeholder sits to the right, so the list pads
                // only on that side by the placeholder's width.
                binding.recyclerView.setPadding(0, 0, rightPadding, 0)
                AnalyseUtil.appViewScreen {
                    put("\$screen_name", "搜索结果页")
                    put("\$title", "未搜索到内容")
                }
            }
        }
    }

    private fun getHbViewModel() = hbViewModelLazy
    private fun getSearchViewModel() = searchViewModelLazy
    private fun setupNoResultTips() {
        // Phones keep the layout from XML; only pads get the fixed list height and adjusted tips.
        if (!DeviceUtil.isPad()) {
            return
        }
        binding.recyclerView.layoutParams.height = DensityUtil.dpToPx(390);
        NoResultTips.adjustLayout(
            binding.searchNoResultTips.llTipsGroup,
            binding.searchNoResultTips.searchEmptyIv,
            binding.searchNoResultTips.searchEmptyTitle,
            binding.flBar
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        setupNoResultTips()
        initPadding()
        // Same dimension as rightPadding, so the placeholder exactly fills the gap left beside the
        // list.
        binding.placeholderView.layoutParams.width = resources.getDimensionPixelSize(R.dimen.search_result_placeholder_width)
        adapter = SearchResultAdapter()
        binding.recyclerView.addItemDecoration(
            HorizontalSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.search_result_item_space), false)
        )
        binding.recyclerView.run {
            setHasFixedSize(true)
            adapter = this@SearchResultHbFragment.adapter
        }
        val text: String = getString(R.string.search_empty_title)
        binding.noResultTipsTitle(text)
        // Each emitted keyword registers an observer for that search's results; the block itself
        // returns at once.
        lifecycleScope.launch {
            getSearchViewModel().suggestFlow.collectLatest {
                observeSearchData(it)
            }

        }
        // A download update redraws only the matching row, passing the update as payload; index -1
        // means the book is not in the current results.
        DownloadListenerHelper().register(this, {
            var index = getHbViewModel().indexOfBook(it)
            if (index != -1) {
                adapter?.notifyItemChanged(index, it)
            }
        })
    }

    /**
     * Sets the title shown in the no-result tips.
     */
    private fun SearchFragmentResultHbBinding.noResultTipsTitle(text: String) {
        searchNoResultTips.searchEmptyTitle.text = text
    }

}
