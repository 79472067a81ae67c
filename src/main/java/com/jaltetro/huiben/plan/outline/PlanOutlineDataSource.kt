/*
 * Loads the outline of one plan as pages of weeks, fetching each page over the network on the IO
 * dispatcher. The source keeps its own page counter and does not use params.key, so each instance
 * reads pages 1, 2, 3 in order and only moves forward; prevKey is always null. The allIssueNumber
 * of the first successful response goes to the callback once.
 */
package com.jaltetro.huiben.plan.outline

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.plan.data.PlanOutlineBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import api.ReadScheduleApi
import logging.Logger2

class PlanOutlineDataSource(
    private val planId: String,
    callback: ((Int) -> Unit)?
) : PagingSource<Int, PlanOutlineBean>() {
    private var callback: ((Int) -> Unit)? = null

    /**
     * The next page to fetch. It advances only after a successful page that is not the last, so a
     * failed load retries the same page.
     */
    private var page = 1

    init {
        this.callback = callback
    }

    private var lastPage = false

    override fun getRefreshKey(state: PagingState<Int, PlanOutlineBean>): Int? {
        // A refresh builds a new instance whose page counter starts again at 1.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PlanOutlineBean> {
        Logger2.debug("key = ${params.key}, loadSize = ${params.loadSize}")
        var error: Exception? = null
        val pageResponse = withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.getRetrofit().create(ReadScheduleApi::class.java)
                        .getReadPlanPage(planId, page, 1)
                }
            } catch (e: Exception) {
                Logger2.logException(e)
                // The exception is kept so that load can return LoadResult.Error after the IO
                // block. The error report runs on the Main dispatcher.
                error = e
                withContext(Dispatchers.Main) { Logger2.reportError(e, "阅读计划大纲数据获取失败") }
                null
            }
        }?.data

        error?.let { return LoadResult.Error(it) }
        // Missing data ends paging: lastPage is set, so nextKey is null and no
        // further load runs.
        if (pageResponse == null) {
            lastPage = true
            return LoadResult.Page(
                emptyList(),
                null,
                if (lastPage) null else page
            )
        }
        callback?.invoke(pageResponse.allIssueNumber)
        // Cleared so that later pages of this instance do not invoke it again.
        callback = null
        val books = mutableListOf<PlanOutlineBean>()
        lastPage = pageResponse.lastPage
        // Weeks of all stages are flattened in order, one item for each week that has content.
        // Empty weeks are dropped, so a page may hold fewer items than loadSize, or none.
        pageResponse.readPlanStageList?.forEach { stage ->
            stage.readPlanWeekList.forEach { week ->
                if (week.readPlanContentList.isNotEmpty()) {
                    books += PlanOutlineBean(
                        planId = pageResponse.id,
                        stageId = stage.id,
                        planWeek = week
                    )
                }
            }
        }
        if (!lastPage) {
            page++
        }
        // Example: a page 1 that is not the last sets page to 2, and nextKey is 2. Once lastPage
        // is true, nextKey is null and paging stops.
        return LoadResult.Page(
            books,
            null,
            if (lastPage) null else page
        )
    }
}
