/*
 * Shows the books of one rank list group in a horizontal list. initData first loads the intent
 * into the view model, so the title and groupId exist before the title text and the paging request
 * read them. Paged books then flow from getRankList into the adapter, and the topic state later
 * corrects the title and subtitle. Download events are matched to adapter positions and only those
 * rows are redrawn.
 */
package com.jaltetro.huiben.rank.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.rank.RankLayoutIds
import com.jaltetro.huiben.rank.adapter.RankListAdapter
import com.jaltetro.huiben.rank.databinding.RankActivityListBinding
import com.jaltetro.huiben.rank.module.RankListViewModel
import com.jaltetro.huiben.util.onSingleClick
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 排行榜二级页：一个榜单分组（groupId）的绘本
 */
class RankListActivity : BaseActivity<RankActivityListBinding>() {

    private val adapter = RankListAdapter()
    private val viewModel by viewModels<RankListViewModel>()

    override fun setLayoutId(): Int {
        return RankLayoutIds.activityListLayoutId
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must run first: the title and groupId read below come from the intent.
        viewModel.readIntent(intent)
        binding.titleText.text = viewModel.title
        binding.backButton.onSingleClick { finish() }

        // The list scrolls sideways, one book after another along a single row.
        binding.rankRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rankRecycler.adapter = adapter
        binding.rankRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Runs only when the list comes to rest, not on every scroll step, so a fling is
                // analysed once it ends.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.contentAnalyse(recyclerView)
                }
            }
        })

        lifecycleScope.launch {
            // A missing groupId is sent as an empty string. collectLatest cancels a running
            // submitData when a newer page set arrives.
            viewModel.getRankList(viewModel.groupId ?: "").collectLatest {
                adapter.submitData(it)
            }
        }
        lifecycleScope.launch {
            // The title is replaced only by a non-blank topic title, so the intent's title stays
            // otherwise. The subtitle is always overwritten, even with an empty value.
            viewModel.topicState.collect { (title, subTitle) ->
                if (!title.isNullOrBlank()) {
                    binding.titleText.text = title
                }
                binding.subtitleText.text = subTitle
            }
        }

        // Passing localBookInfo as the payload lets the adapter redraw only the changed part of
        // each matching row instead of binding it from scratch.
        DownloadListenerHelper().observeDownloads(this) { localBookInfo: LocalBookInfo ->
            viewModel.findLocalBookPositions(adapter, localBookInfo)
                .forEach { adapter.notifyItemChanged(it, localBookInfo) }
        }
    }
}
