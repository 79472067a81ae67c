/*
 * Pages the cards of one home tab. A tab that is not the last is served once from its own cardList
 * with no keys, which ends paging. The last tab serves cardList on refresh and fetches further
 * items from HomeCardDataSource on later loads.
 */
package com.jaltetro.huiben.home.content.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jaltetro.huiben.bean.TypedItem as HomeCardItem
import com.jaltetro.huiben.home.data.HomeTabData

class HomeCardListSource(private val homeCarDDataSource: HomeCardDataSource, val homeTabData: HomeTabData) : PagingSource<Int, HomeCardItem>() {

    private var nextPage = 1

    /**
     * Returning null makes every refresh start without a key.
     */
    override fun getRefreshKey(state: PagingState<Int, HomeCardItem>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomeCardItem> {
        if (homeTabData.isLastTab) {
            return loadLastTabCarList(params)
        }
        return loadAllCard()
    }

    private fun loadAllCard(): LoadResult<Int, HomeCardItem> {
        val result = ArrayList<HomeCardItem>()
        result.addAll(homeTabData.cardList)
        // Null prev and next keys mean Paging requests nothing more for this tab.
        return LoadResult.Page(result, null, null)
    }

    private suspend fun loadLastTabCarList(params: LoadParams<Int>): LoadResult<Int, HomeCardItem> {
        val result = ArrayList<HomeCardItem>()

        // Only the refresh load reuses the preloaded cards; append and prepend loads both request
        // new items.
        if (params is LoadParams.Refresh) {
            result.addAll(homeTabData.cardList)
        } else {
            result.addAll(homeCarDDataSource.requestFlowList())
        }

        // nextPage++ yields its current value before incrementing, so the first non-null key is 1.
        return LoadResult.Page(result, null, if (homeCarDDataSource.hasMoreFlowList()) null else nextPage++)
    }
}
