/*
 * Hosts the search input screen: it reads a hint word and a search type from the launching intent,
 * then wires a search box wrapper and a history list wrapper to each other. The search box gets
 * the history wrapper owned by the history list, and the history list gets the search box back, so
 * history taps can reach the box. Both wrappers are attached before the hint word is set, and both
 * are detached in onDestroy.
 */
package com.jaltetro.huiben.search.searchinput

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.search.databinding.SearchInputActivityBinding
import com.jaltetro.huiben.search.input.SearchInputTypeWrapper
import com.jaltetro.huiben.search.input.wrapper.SearchInputSearchInputWrapper
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.SoundHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import res.Drawables
import res.Ids
import res.Layouts
import res.Sounds
import res.Strings

class SearchInputActivity : BaseActivity<SearchInputActivityBinding>(), View.OnClickListener {
    private lateinit var viewModel: SearchInputModule

    private val searchInputWrapper = SearchInputSearchInputWrapper()
    /**
     * Owns the history wrapper that the search box wrapper receives during attach.
     */
    private var historyListUiWrapper = SearchInputHistoryListUiWrapper()

    override fun setLayoutId(): Int {
        return Layouts.search_input_activity
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing hint becomes an empty string, and a missing type becomes 1.
        val searchHint = intent.getStringExtra("searchHintWork") ?: ""
        val searchType = intent.getIntExtra("searchType", 1)
        viewModel = ViewModelProvider(this).get(SearchInputModule::class.java)

        Glide.with(this)
            .load(Drawables.search_input_bg)
            .into(binding.bgImage)
        binding.back.setOnClickListener(this)

        val searchView = binding.searchView
        // Unknown search types fall back to the picture book title
        val bean = SearchInputTypeWrapper.getSearchTypeBean(searchType)
        val title = bean?.title ?: getString(Strings.search_input_type_hb)
        searchInputWrapper.attach(searchView, title, historyListUiWrapper.historyWrapper)

        val historyContents = binding.historyContents
        historyListUiWrapper.attach(historyContents, searchInputWrapper)
        // Runs only after both wrappers are attached to their views.
        searchInputWrapper.setSearchWord(searchHint)

        AnalyseUtil.appViewScreen {
            put("\$screen_name", "搜索历史页")
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The click sound plays for any view routed here, but only the back view logs the click
        // and finishes the activity.
        SoundHelper.playSound(Sounds.click)
        if (v?.id == Ids.back) {
            AnalyseUtil.appClick {
                put("\$screen_name", "搜索历史页")
                put("\$element_name", "返回")
            }
            finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        //释放监听器
        historyListUiWrapper.detach()
        searchInputWrapper.detach()
    }
}
