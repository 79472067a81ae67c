/*
 * Builds a paged flow of typed home-list items and finds which loaded items hold a given local
 * book. getCarListDataFlow sets up a Pager whose factory makes a new HomeCardListSource each time
 * it is called and stores it in listSource, so getListSource returns the latest source.
 * findMatchingPositions reads only the adapter's current snapshot and sends each item to a matcher
 * chosen by its type code.
 */
package com.jaltetro.huiben.home.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import bookmatch.HotRecommendMatcher
import bookmatch.PersonalityMatcher
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.content.HomeDataAdapter
import com.jaltetro.huiben.home.content.datasource.HomeCardDataSource
import com.jaltetro.huiben.home.content.datasource.HomeCardListSource
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.home.data.HomeTabData
import com.jaltetro.huiben.home.data.HotRecommendBean
import com.jaltetro.huiben.home.data.PersonalityBean
import com.jaltetro.huiben.rank.HomeRankBean
import com.jaltetro.huiben.rank.RankBookMatcher
import com.jaltetro.huiben.widget.BookItemMatcher
import kotlinx.coroutines.flow.Flow

class HomeCarListViewModel : ViewModel() {

    /**
     * Overwritten each time the Pager factory runs, so only the latest source is kept.
     */
    private var listSource: HomeCardListSource? = null

    fun findMatchingPositions(
        adapter: HomeDataAdapter,
        localBookInfo: LocalBookInfo
    ): List<Int> {
        // The snapshot holds null for positions not yet loaded; a null type falls through every
        // branch and is skipped.
        val items = adapter.snapshot()
        val positions = mutableListOf<Int>()
        if(items.isEmpty()) return positions
        // Indexes are adapter positions: a snapshot of [type 1 matching, type 3, type 4 matching]
        // gives [0, 2].
        items.forEachIndexed { index, bean ->
            // 按条目类型判断该条目是否包含这本书
            when (bean?.type) {
                // Items of these types are never reported as matches.
                3,
                2,
                17 -> {
                }

                1 -> {
                    // The cast relies on every type 1 item being a HotRecommendBean, or it throws
                    // ClassCastException.
                    if (HotRecommendMatcher.matches(bean as HotRecommendBean ,localBookInfo)) {
                        positions.add(index)
                    }
                }

                // All five type codes are checked as HomeRvBookItemBean with the same matcher.
                4,
                5,
                6,
                7,
                18 -> {
                    if (BookItemMatcher.matches(bean as HomeRvBookItemBean ,localBookInfo)) {
                        positions.add(index)
                    }
                }

                12 -> {
                    if(PersonalityMatcher.matches(bean as PersonalityBean ,localBookInfo)) {
                        positions.add(index)
                    }
                }

                15 -> {
                    if(RankBookMatcher.matches(bean as HomeRankBean, localBookInfo)) {
                        positions.add(index)
                    }
                }
            }
        }
        return positions
    }


    /**
     * Null until the Pager has created its first source.
     */
    fun getListSource() = listSource

    /**
     * 获取廊车列表数据流
     */
    fun getCarListDataFlow(
        homeCarDDataSource: HomeCardDataSource,
        homeTabData: HomeTabData
    ): Flow<PagingData<TypedItem>> {
        // Pages hold 10 items and keys start at 1; the next page is requested once the list is
        // within 10 items of its loaded end.
        return Pager(
            PagingConfig(
                pageSize = 10,           // 每页 10 条
                prefetchDistance = 10,    // 可预加载距离
                initialLoadSize = 10      // 首次加载 10 条
            ),
            initialKey = 1// 起始页
        ) {
            // A PagingSource cannot be reused after invalidation, so each call builds a fresh one
            // from the same inputs.
            listSource = HomeCardListSource(homeCarDDataSource,homeTabData)
            listSource!!
        }.flow
            .cachedIn(viewModelScope) // 在 ViewModel 中缓存
    }
}
