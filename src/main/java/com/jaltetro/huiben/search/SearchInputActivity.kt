/*
 * A keyword input screen whose initData wires the search box, the history table and the
 * SearchInputModule view model together. Typing feeds the module's search, whose LiveData results
 * open, update or dismiss a suggestion popup. A keyboard Done, the search icon, a history entry
 * and a popup item all end in search(), which records history, starts the search service, closes
 * the popup and finishes the activity. Because the box falls back to its hint, submitting an empty
 * box searches the keyword passed in through the "searchWork" extra.
 */
package com.jaltetro.huiben.search

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.search.databinding.SearchInputActivityBinding
import com.jaltetro.huiben.service.jservice.SearchServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.widget.SearchHistoryTableView
import com.jaltetro.huiben.widget.filter.LabelBean

/**
 * @description 搜索关键词输入页面
 */
class SearchInputActivity : BaseActivity<SearchInputActivityBinding>(), View.OnClickListener {

    /**
     * Null until the first non-empty suggestion list arrives, then reused for later lists.
     */
    private  var autoSearchPopup: SearchAutoContentsPopup? = null
    /**
     * Set in initData; search() needs it, so no listener may call search() before initData has
     * run.
     */
    private lateinit var searchInputModule: SearchInputModule
    /**
     * The keyword passed in by the caller, empty when the extra is missing, and shown as the box's
     * hint.
     */
    private var searchWork = ""

    private fun setupEditorAction() {

        // Returning true consumes the action; other actions or blank text return false so the
        // keyboard's default handling proceeds.
        binding.searchView.getEditText().setOnEditorActionListener { v, actionId, event ->
            val searchTextContent = binding.searchView.getSearchTextContent();
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // With an empty box and hint "cat" this searches "cat"; with both empty the text
                // is blank and nothing happens.
                if (!searchTextContent.isBlank()) {
                    search(searchTextContent)
                    return@setOnEditorActionListener true
                }
            }
            false
        }
    }


    private fun setupPlaceholder() {





    }

    /**
     * 关键字搜索
     */
    private fun search(key: String) {
        AnalyseUtil.appClick { put("\$screen_name", "搜索历史页");put("\$element_name", "历史记录");put("custom_state",key) }
        // History is recorded before the search starts and before the activity finishes.
        searchInputModule.addHistory(key)
        // If the provider returns null, no search starts, but the popup is still closed and the
        // screen still finishes.
        SearchServiceProvider.getService()?.startSearchWithKeyword(this, key)
        // Closes the suggestion window before the activity finishes so it does not outlive it.
        autoSearchPopup?.dismiss()
        finish()
    }

    override fun initData(savedInstanceState: Bundle?) {
        searchWork = intent.getStringExtra("searchWork") ?: ""
        // Scoped to this activity, so the module and its LiveData survive configuration changes.
        searchInputModule = ViewModelProvider(this).get(SearchInputModule::class.java)
        Glide.with(this)
            .load(DrawableRes2.resourceIdFirst)
            .into(binding.searchIcon)

        binding.clearButton.setOnClickListener(this)

        // 设置子View 点击事件监听器
        binding.historyTable.setOnChildClickListener(object :
            SearchHistoryTableView.OnChildClickListener {
            override fun onChildClick(index: Int, bean: LabelBean, v: View, isDel: Boolean) {
                // isDel tells a delete-icon tap from a tap on the entry itself; index selects the
                // history item to remove.
                if (isDel) {
                    AnalyseUtil.appClick {put("\$screen_name", "搜索历史页");put("\$element_name", "删除历史记录");put("custom_state",bean.title) }
                    searchInputModule.removeHistory(index)
                } else
                    search(bean.title)
            }
        })

        searchInputModule.requestAllBooksName()
        // 输入关键字监听
        searchInputModule.getSearchResults().observe(this) {
            // A null or empty result closes the popup; otherwise a mutable copy is passed on to
            // show.
            if (it.isNullOrEmpty()) {
                autoSearchPopup?.dismiss()
            } else {
                showAutoSearchContents(it.toMutableList())
            }
        }

        // 加载历史记录
        searchInputModule.loadHistory().observe(this) {
            // Null history is ignored, leaving the table as it was.
            if (it != null) {
                binding.historyTable.setData(it, 1)
            }
        }

        // 搜索按钮点击事件监听
        binding.searchView.setOnSearchClickListener(object :
            FilterSearchView.OnSearchClickListener {
            override fun onSearchIconClick(btn: AppCompatImageView) {
                val searchTextContent = binding.searchView.getSearchTextContent()
                // A blank text, meaning both the typed text and the hint are blank, shows a toast
                // and stops.
                if (searchTextContent.isBlank()) {
                    ToastUtil.showToast("请输入搜索内容")
                    return
                }
                AnalyseUtil.appClick { put("\$screen_name", "搜索历史页");put("\$element_name", "搜索按钮");put("custom_state",searchTextContent) }
                search(binding.searchView.getSearchTextContent())

            }

            // Left empty; FilterSearchView fires this only when editing is disabled.
            override fun onSearchEditClick(editText: AppCompatEditText) {

            }

        })

        // 输入关键字监听事件
        binding.searchView.setOnSearchTextChangedListener(object :
            FilterSearchView.OnSearchTextChangedListener {
            override fun onSearchTextChanged(editText: AppCompatEditText) {
                // Every change, clearing the box included, starts a module search whose results
                // reach the getSearchResults observer above.
                searchInputModule.search(editText.text.toString())
            }
        })
        // 初次加载已传入搜索关键字显示
        binding.searchView.setHintText(searchWork)


        setupPlaceholder()

        AnalyseUtil.appViewScreen { put("\$screen_name", "搜索历史页") }
        // 设置搜索键盘事件监听
        setupEditorAction()
        binding.searchView.getEditText().setOnClickListener {
            AnalyseUtil.appClick { put("\$screen_name", "搜索历史页");put("\$element_name", "搜索框") }
        }
    }

    /**
     * The sound plays for every click routed here, but only the back_button id closes the screen.
     */
    override fun onClick(v: View?) {
        SoundHelper.playSound(R.raw.sound_three)
        if (v?.id == SearchViewIds.back_button) {
            AnalyseUtil.appClick { put("\$screen_name", "搜索历史页");put("\$element_name", "返回") }
            finish()
        }
    }


    override fun setLayoutId() = SearchLayoutIds.searchInputActivity



    /**
     * 显示联想列表
     */
    fun showAutoSearchContents(it: MutableList<LabelBean>) {
        // An existing popup gets the new list through updateData; otherwise it is created with
        // this list.
        if (autoSearchPopup != null) {
            autoSearchPopup?.updateData(it)
        } else {
            autoSearchPopup = SearchAutoContentsPopup(this, it)
        }
        // The listener is set again on each call, replacing the earlier one with an identical one.
        autoSearchPopup?.setItemClickListener(object :
            SearchAutoContentsPopup.ItemClickListener {
            override fun onLabelClick(labelBean: LabelBean) {
                AnalyseUtil.appClick { put("\$screen_name", "搜索历史页");put("\$element_name", "搜索联想");put("custom_state",labelBean.title) }
                search(labelBean.title)
            }

        })
        // Lets the popup work alongside the soft keyboard so typing can go on while suggestions
        // show.
        autoSearchPopup?.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        // Placed in cancelView's window, centered, shifted down by 10 converted with DensityUtils.
        autoSearchPopup?.showAtLocation(
            binding.cancelView,
            Gravity.CENTER,
            0,
            DensityUtils.dimenIntToPx(10)
        )
    }
}
