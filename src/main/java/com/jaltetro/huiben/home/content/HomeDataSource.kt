/*
 * Turns the home screen's network replies into pages of TypedItem for Paging. load sends key 1, or
 * no key, to loadTabs and every later key to loadFlow, both on the IO dispatcher, and turns any
 * thrown exception into LoadResult.Error. Both loaders also copy their results into companion
 * lists shared by every instance, so the source built on refresh refills the same tab and content
 * lists that other code reads. loadTabs also writes the module's position ranges, tab index, book
 * list and tab flow. When it returns an error, those keep what the last successful load left.
 */
package com.jaltetro.huiben.home.content

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.home.data.MainTabBean
import com.jaltetro.huiben.home.data.RecommendationsBody
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.storage.UserStorage
import home.HomeApi
import home.toHomeBookItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import logging.Logger2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Paging source of the home content list (HomeModule.getContentDataFlow). Page 1 asks for the tabs
 * of the current age with their cards (home-page/tab-info/v3/list), puts the personalised
 * recommendation card first, lays the cards of all tabs out in one horizontal list and records
 * where each tab's cards start and end in HomeModule.positionRanges; the tabs are kept here and
 * sent to HomeModule.tabsFlow. When a tab asks for the tail flow (showTailFlow == 1), later pages
 * come from the info flow (home-page/info-flow/v1/list).
 */
class HomeDataSource(private val module: HomeModule) : PagingSource<Int, TypedItem>() {

    /**
     * Companion state outlives each source: a refresh clears and refills these lists, it does not
     * replace them.
     */
    companion object {
        private const val FLOW_PAGE_SIZE = 10

        /**
         * Copy-on-write lists let readers iterate a snapshot while load changes them on the IO
         * thread.
         */
        private val tabList = CopyOnWriteArrayList<MainTabBean>()
        private val contentList = CopyOnWriteArrayList<TypedItem>()

        /** Scope of work started from home cards that outlives a single bind. */
        val mHomeSJob = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /**
         * Both accessors hand out the same live list, so a caller's change shows through either
         * one until the next loadTabs clears it.
         */
        fun getTabList(): CopyOnWriteArrayList<MainTabBean> = tabList

        fun getTabs(): MutableList<MainTabBean> = tabList

        fun getContentList(): List<TypedItem> = contentList
    }

    private val api: HomeApi by lazy { NetManager.getInstance().create(HomeApi::class.java) }

    /**
     * A null key makes every refresh start again from page 1, not from the visible position.
     */
    override fun getRefreshKey(state: PagingState<Int, TypedItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TypedItem> {
        val page = params.key ?: 1
        return try {
            withContext(Dispatchers.IO) {
                if (page == 1) loadTabs() else loadFlow(page)
            }
        } catch (e: Exception) {
            Logger2.e("HomeDataSource load page $page failed: $e")
            LoadResult.Error(e)
        }
    }

    private suspend fun loadTabs(): LoadResult<Int, TypedItem> {
        val ageType = module.showAge ?: UserStorage.lastAgeChange
        val response = api.getHomeTabList("-1", ageType, null)
        val tabs = response.data?.tabInfoResps
        // This returns before any shared state is touched, so the last successful tabs, ranges and
        // cards stay in place.
        if (!response.isSuccess || tabs.isNullOrEmpty()) {
            return LoadResult.Error(RuntimeException("home tabs empty, ageType:$ageType, code:${response.code}"))
        }
        val items = mutableListOf<TypedItem>()
        // A failed or empty personality request only drops this card; the tabs still load.
        loadPersonality(ageType)?.let { items.add(it) }
        module.positionRanges.clear()
        tabs.forEachIndexed { index, tab ->
            val start = if (index == 0) 0 else items.size
            items.addAll(toHomeItems(tab.cardList, tab))
            tab.itemNum = items.size - start
            module.positionRanges[index] = Pair(start, items.size - 1)
        }
        // Falls back to the first tab when the saved index is past a shorter tab list, so exactly
        // one tab is marked selected.
        if (module.tabIndex >= tabs.size) module.tabIndex = 0
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == module.tabIndex }
        tabList.clear()
        tabList.addAll(tabs)
        contentList.clear()
        contentList.addAll(items)
        // When the reply has no book list, the previous aniBooks are kept.
        response.data?.recommendHuibenResps?.let { books ->
            module.aniBooks.clear()
            books.forEach { module.aniBooks.add(it.toAniBookBean(page = "PAGE_COUPON_GIFT")) }
        }
        // Emits the shared list object itself, not a copy.
        module.tabsFlow.emit(tabList)
        // Paging goes on only when some tab has the tail flow; key 2 asks for the first info-flow
        // page.
        val nextKey = if (tabs.any { it.showTailFlow == 1 }) 2 else null
        return LoadResult.Page(items, null, nextKey)
    }

    private suspend fun loadPersonality(ageType: String): TypedItem? {
        return try {
            // Blank entries are dropped, and when no likes remain, null is sent instead of an
            // empty list.
            val likes = UserStorage.ageLikes.split(",").filter { it.isNotBlank() }
            val response = api.getPersonalizedRecommendations(
                RecommendationsBody(ageType, 0, if (likes.isEmpty()) null else ArrayList(likes))
            )
            if (response.isSuccess && response.data != null) toPersonalityBean(response.data, "") else null
        } catch (e: Exception) {
            Logger2.e("HomeDataSource personality failed: $e")
            null
        }
    }

    private suspend fun loadFlow(page: Int): LoadResult<Int, TypedItem> {
        // The paging key maps to server page key - 1, so key 2 asks for page 0 + 1 = 1.
        val response = api.getInfoFlowList(page - 1, FLOW_PAGE_SIZE)
        val data = response.data
        if (!response.isSuccess || data == null) {
            return LoadResult.Error(RuntimeException("info flow page ${page - 1} failed, code:${response.code}"))
        }
        val items: List<TypedItem> = data.huibenResResps.orEmpty()
            .toHomeBookItems(isAppend = page > 2, isFlowBean = true)
        contentList.addAll(items)
        // Paging stops on lastPage true or an empty page; a null lastPage keeps it going.
        val nextKey = if (data.lastPage == true || items.isEmpty()) null else page + 1
        return LoadResult.Page(items, null, nextKey)
    }
}
