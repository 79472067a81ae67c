/*
 * Shows search results for a keyword and type passed in the intent. It sends each search to one of
 * three view-model flows and swaps the content fragment to match the type. initData links the
 * input wrapper and the history wrapper to each other and to the view model. It then collects
 * searchKeyFlow so that later keys run through search again. onDestroy detaches both wrappers.
 */
package com.jaltetro.huiben.search.result

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.search.R
import com.jaltetro.huiben.search.databinding.SearchResultActivityBinding
import com.jaltetro.huiben.search.history.manager.SearchHistoryWrapper
import com.jaltetro.huiben.search.input.SearchInputTypeWrapper
import com.jaltetro.huiben.search.input.wrapper.SearchResultSearchInputWrapper
import com.jaltetro.huiben.search.result.fragment.SearchResultAudioFragment
import com.jaltetro.huiben.search.result.fragment.SearchResultHbFragment
import com.jaltetro.huiben.search.result.fragment.SearchResultVideoFragment
import com.jaltetro.huiben.search.result.module.SearchResultModule
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.SoundHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class SearchResultActivity : BaseActivity<SearchResultActivityBinding>(), View.OnClickListener {
    companion object
    private val viewModel by viewModels<SearchResultModule>()

    /**
     * 搜索输入框
     */
    private val searchInputWrapper = SearchResultSearchInputWrapper()

    /**
     * 历史列表
     */
    private val historyWrapper = SearchHistoryWrapper()

    override fun setLayoutId(): Int = R.layout.search_result_activity

    override fun initData(savedInstanceState: Bundle?) {
        Logger.e("")
        // Missing extras become an empty string, and a missing type defaults to 1, which selects
        // the Hb fragment.
        val searchWord = intent.getStringExtra("searchWork") ?: ""
        val searchHint = intent.getStringExtra("searchHintWork") ?: ""
        val searchType = intent.getIntExtra("searchType", 1)
        getBinding().searchView.editText.setText(searchWord)

        // 初始化输入框和历史列表
        val info = SearchInputTypeWrapper.findTypeBean(searchType)
        // When findTypeBean returns null for the type, the hint falls back to the Hb input string.
        val hint = info?.title ?: getString(R.string.search_input_type_hb)
        searchInputWrapper.searchResultModule = viewModel
        searchInputWrapper.attach(getBinding().searchView, hint, historyWrapper)
        // Attached right after the input wrapper, because each wrapper is handed the other.
        historyWrapper.attach(lifecycleScope, searchInputWrapper, false)
        searchInputWrapper.searchText(searchHint)
        searchInputWrapper.search(searchWord)

        // collectLatest cancels a running collector body when a newer key arrives; search only
        // launches emits, so each body finishes quickly.
        lifecycleScope.launch {
            viewModel.searchKeyFlow.collectLatest {
                search(it.first, it.second)
            }
        }
        Glide.with(this)
            .load(R.drawable.search_result_image)
            .into(getBinding().image)
        getBinding().back.setOnClickListener(this)
        // Runs the intent's word and type directly, so a result page appears before any key comes
        // from searchKeyFlow.
        search(searchWord, searchType)
    }

    override fun onClick(v: View?) {
        SoundHelper.playSound(R.raw.click)
        when (v?.id) {
            R.id.back -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "")
                    put("\$element_name", "")
                }
                finish()
            }
        }
    }

    // 判断是否需要强制刷新一次内容
    private fun ensureContentFragment(searchType: Int) {
        val baseFragment = supportFragmentManager.findFragmentByTag("content_fragment_tag")
        // Mirrors createFragment in reverse: audio is 3, video is 2, and an Hb fragment or no
        // fragment at all is 1.
        val type = when (baseFragment) {
            is SearchResultAudioFragment -> 3
            is SearchResultVideoFragment -> 2
            else -> 1
        }
        // For example, a video fragment (2) with searchType 1 is replaced by an Hb fragment. A
        // type outside 1 to 3 never matches, so each such search replaces the Hb fragment again.
        if (baseFragment == null || type != searchType) {
            replaceFragment(searchType)
        }
    }

    /**
     * Any type other than 2 or 3, including 1, gives the Hb fragment.
     */
    private fun createFragment(type: Int): Fragment {
        return when (type) {
            2 -> SearchResultVideoFragment()
            3 -> SearchResultAudioFragment()
            else -> SearchResultHbFragment()
        }
    }

    private fun replaceFragment(searchType: Int) {
        // Uses the same tag that ensureContentFragment looks up. commitAllowingStateLoss lets a
        // flow-triggered search commit even after the activity state is saved.
        supportFragmentManager.beginTransaction().replace(R.id.content_container, createFragment(searchType), "content_fragment_tag")
            .commitAllowingStateLoss()
    }

    private fun search(
        searchKey: String,
        searchType: Int,
    ) {
        // Each emit runs in its own coroutine, so search returns without waiting for collectors.
        when (searchType) {
            2 -> {
                lifecycleScope.launch { viewModel.correctionFlow.emit(searchKey) }

            }

            3 -> {
                lifecycleScope.launch { viewModel.hintFlow.emit(searchKey) }
            }

            else -> {
                lifecycleScope.launch { viewModel.suggestFlow.emit(searchKey) }
            }
        }

        // The fragment check runs right away, possibly before the launched emit has run.
        ensureContentFragment(searchType)
    }

    override fun onDestroy() {
        super.onDestroy()
        historyWrapper.detach()
        searchInputWrapper.detach()
    }
}
