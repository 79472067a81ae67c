/*
 * Holds the search filter state and feeds a paged book list from it. loadFilterLabels builds the
 * age and VIP labels and a single all-theme label from resources. fetchFilterLabels then appends
 * server themes and stores each theme's children in subThemeMap. Picking a theme through
 * loadSubThemeLabels rebuilds subThemeList from that map and bumps versionFlow so observers
 * redraw. The vip, age, theme and subTheme fields are read only when a SearchContentDataSource is
 * built, so after changing them rebuildDataSource must run before the pager next asks for a
 * source.
 */
package com.jaltetro.huiben.search.filter

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.search.SearchApi
import app.search.toLabelBean
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.search.R
import com.jaltetro.huiben.widget.RvBookItemBean
import com.jaltetro.huiben.widget.filter.LabelBean
import com.jaltetro.huiben.widget.isLocalBookRelated
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2

class SearchFilterModule : BaseModule() {
    /**
     * One shared instance, placed first in every sub-theme list by loadSubThemeLabels.
     */
    val allLabel = LabelBean("全部", STATUS_ALL_ID)

    /**
     * Starts at -1, so the first real value emitted (1) always differs from it.
     */
    val versionFlow = MutableStateFlow<Int>(-1)
    val subThemeList: ArrayList<LabelBean> = arrayListOf()
    /**
     * Incremented before each emit because StateFlow drops a value equal to the current one;
     * without the bump, rebuilding subThemeList again would not reach collectors.
     */
    var version = 0
    val bookList = MutableStateFlow<List<RvBookItemBean>>(arrayListOf())
    var vip: LabelBean? = null
    var age: LabelBean? = null
    var theme: LabelBean? = null
    var subTheme: LabelBean? = null

    /**
     * Built at construction, while all four filters are still null.
     */
    private var contentDataSource: SearchContentDataSource = SearchContentDataSource(
        age, vip, theme, subTheme
    )

    fun findBookIndex(localBookInfo: LocalBookInfo): Int {
        val items = contentDataSource.cachedItems
        // Gives -1 before any page has loaded; indexOfFirst also gives -1 when no cached item
        // matches.
        if (items.isNullOrEmpty()) return -1
        return items.indexOfFirst { it.isLocalBookRelated(localBookInfo) }
    }

    /**
     * 重建数据源（筛选条件变更）
     */
    fun rebuildDataSource() {
        contentDataSource = SearchContentDataSource(age, vip, theme, subTheme)
    }

    // 主题 id -> 子主题列表
    private val subThemeMap = HashMap<String, List<LabelBean>>()

    /**
     * The factory returns whatever contentDataSource holds when the pager asks for a source. The 1
     * is the initial page key, pages hold 20 items, and the next page is fetched 2 items before
     * the end. cachedIn keeps loaded pages for new collectors while viewModelScope lives.
     */
    val pagingFlow: Flow<PagingData<RvBookItemBean>> = Pager(
        PagingConfig(
            pageSize = 20,
            prefetchDistance = 2,
            enablePlaceholders = false,
            initialLoadSize = 20
        ),
        1
    ) { contentDataSource }.flow.cachedIn(viewModelScope)

    val isReady: Boolean
        get() = true

    companion object {
        private const val STATUS_ALL_ID = "-1"
    }

    fun fetchFilterLabels(
        context: Context,
        callback: (List<LabelBean>, List<LabelBean>, List<LabelBean>, String?) -> Unit
    ) {
        val (ageList, vipList, themeList) = loadFilterLabels(context)
        // On any uncaught failure the callback still receives the resource-built lists, with an
        // empty search-words string.
        val handler =
            CoroutineExceptionHandler { _, throwable ->    //捕获最外层协程 处理所有未捕获的异常
                NetManager.netScope.launch {
                    Logger2.logError(throwable)
                    callback(ageList, vipList, themeList, "")
                }
            }
        // The callback is invoked from netScope on the IO dispatcher, not on the main thread.
        NetManager.netScope.launch(Dispatchers.IO + handler) {
            val api = NetManager.netInterface.create(
                SearchApi::class.java
            )
            val response = api.loadConditions()
            val data = response.data
                ?: return@launch callback(ageList, vipList, themeList, "")

            if (data.tagRelationResps.isNullOrEmpty()) {
                return@launch callback(ageList, vipList, themeList, data.searchWords)
            }
            // The cast holds because loadFilterLabels returns a mutableListOf, so server themes
            // are added after the all-theme entry.
            val finalThemeList = themeList as MutableList<LabelBean>
            data.tagRelationResps?.forEach {
                // 一级主题
                val parent = it.parentTag.toLabelBean()
                finalThemeList.add(parent)
                if (it.childTags.isNotEmpty()) {
                    // 子主题（仅当有数据才处理）
                    val children = it.childTags.map { tag ->
                        tag.toLabelBean()
                    }
                    // Only parents with children get an entry; loadSubThemeLabels treats a missing
                    // key as an empty list.
                    subThemeMap[parent.id!!] = children
                }
            }
            callback(ageList, vipList, finalThemeList, data.searchWords)
        }
    }

    private fun loadFilterLabels(
        context: Context
    ): Triple<List<LabelBean>, List<LabelBean>, List<LabelBean>> {
        val ageTitles = context.resources.getStringArray(R.array.search_all_age)
        val ageStarts = context.resources.getStringArray(R.array.search_all_age_start_age)
        val ageEnds = context.resources.getStringArray(R.array.search_all_age_end_age)
        val ageList = mutableListOf<LabelBean>()
        // The start and end arrays are indexed by title position, so each must be at least as long
        // as the titles array; the first entry starts selected.
        ageTitles.forEachIndexed { index, title ->
            ageList.add(
                LabelBean(
                    title,
                    ageStarts[index],
                    ageEnds[index],
                    index == 0
                )
            )
        }

        val vipTitles = context.resources.getStringArray(R.array.search_all_vip)
        val vipValues = context.resources.getStringArray(R.array.search_all_vip_id)
        val vipList = mutableListOf<LabelBean>()
        vipTitles.forEachIndexed { index, title ->
            vipList.add(
                LabelBean(
                    title,
                    vipValues[index],
                    isSelected = index == 0
                )
            )
        }

        val allThemeList = mutableListOf<LabelBean>()
        val allTheme = context.resources.getString(R.string.search_all_theme)
        allThemeList.add(
            LabelBean(
                title = allTheme,
                id = STATUS_ALL_ID,
                isSelected = true
            )
        )
        return Triple(ageList, vipList, allThemeList)
    }

    fun loadSubThemeLabels(
        themeBean: LabelBean
    ) {
        Logger2.log("getSubThemeLabelList, themeTitle = ${themeBean.title}, themeId = ${themeBean.id}")
        viewModelScope.launch {
            // For example, a theme without children leaves subThemeList holding only allLabel.
            val list = subThemeMap[themeBean.id] ?: emptyList()
            subThemeList.clear()
            subThemeList.add(allLabel)
            subThemeList.addAll(list)
            version++
            versionFlow.emit(version)
        }
    }
}
