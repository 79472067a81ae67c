/*
 * Loads a reading plan from the schedule API one page at a time and flattens its stages, weeks and
 * books into one list of multi-type items, and separately fetches the plan's schedules.
 * getReadPlanList resets the page counter and calls loadData in a loop with a page size of 12.
 * loadData runs each request on the IO dispatcher and builds the items through flattenResponse,
 * collectStage and collectWeek. The first page's response is kept as the plan message, and a
 * PlanStart item heads the list. The loop ends when a response reports lastPage, or it returns
 * null as soon as a page fails.
 */
package com.jaltetro.huiben.plan.module

import api.ReadScheduleApi
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.bean.SerializableJsonObject
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.plan.data.PlanStart
import com.jaltetro.huiben.plan.data.ReadPlanMessage
import com.jaltetro.huiben.plan.data.ReadPlanPageResponse
import com.jaltetro.huiben.plan.data.ReadPlanSchedules
import com.jaltetro.huiben.plan.data.ReadPlanStage
import com.jaltetro.huiben.plan.data.ReadPlanWeek
import x4.createPlanBook
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.supervisorScope
import logging.Logger2
import res.PlanStrings

class ReadPlanDataSource {
    /**
     * The page to request next. Each getReadPlanList call resets it to 1, so every call reloads
     * the plan from the start.
     */
    private var nextPage: Int = 1

    /**
     * Holds the first page's response from the latest getReadPlanList call. Its stage list has
     * been emptied.
     */
    private var message: ReadPlanMessage? = null

    /**
     * On success it returns items built from the response, plus the raw response. If the response
     * fails or has no data, it returns an exception and no list. If the request throws, it logs
     * the exception and returns null.
     */
    private suspend fun loadData(planId: String, page: Int, pageSize: Int): ResultData? =
        withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    val response =
                        NetManager.client().create(ReadScheduleApi::class.java).getPlanPage(planId, page, pageSize)
                    val responseData = response.data
                    if (response.isSuccess && responseData != null) {
                        val list = flattenResponse(responseData)
                        ResultData(list, null, responseData)
                    } else {
                        ResultData(null, Exception("数据异常"), null)
                    }
                }
            } catch (e: Exception) {
                Logger2.e(e)
                withContext(Dispatchers.Main) {
                    Logger2.e(e)
                    ResultData(null, e, null)
                }
                // 出错时不返回数据
                null
            }
        }

    private data class ResultData(
        val list: List<MultiItemEntity>?,
        val e: Throwable?, val readPlanPageResponse: ReadPlanPageResponse?
    )

    suspend fun getReadPlanList(planId: String): Pair<ReadPlanMessage?, List<MultiItemEntity>>? {
        nextPage = 1
        val source = mutableListOf<MultiItemEntity>()
        // 逐页加载，直到最后一页
        while (true) {
            val loadFirst = nextPage == 1
            // It is incremented before the request, so nextPage - 1 is the page being loaded. The
            // first pass requests page 1 and leaves nextPage at 2.
            nextPage++
            val resultLoadData = loadData(planId, nextPage - 1, 12)
            // If any page fails, the whole result is null. Pages already collected are dropped.
            if (resultLoadData == null || resultLoadData.e != null) {
                Logger2.i(
                    "request plan list has err,resultLoadData empty=${resultLoadData == null},e=${
                        resultLoadData?.e
                    }"
                )
                return null
            }
            // The stage list is cleared only after loadData has already flattened it. The stored
            // message therefore keeps the plan-level fields without duplicating the stage data
            // held in source.
            if (loadFirst) {
                source.add(0, PlanStart())
                message = resultLoadData.readPlanPageResponse
                resultLoadData.readPlanPageResponse?.apply {
                    this.readPlanStageList?.clear()
                }
            }
            resultLoadData.list?.let {
                source.addAll(it)
            }
            resultLoadData.readPlanPageResponse?.let {
                // Loading continues until a successful page sets lastPage.
                if (it.lastPage) {
                    return Pair(message, source)
                }
            }
        }
    }

    private fun flattenResponse(
        response: ReadPlanPageResponse
    ): MutableList<MultiItemEntity> {
        // Output order is each stage's weeks in turn. Each non-empty week is followed by its
        // books.
        return mutableListOf<MultiItemEntity>().apply {
            response.readPlanStageList.forEach {
                collectStage(this, response, it)
            }
        }
    }

    private fun collectStage(
        resultList: MutableList<MultiItemEntity>, response: ReadPlanPageResponse, stage: ReadPlanStage
    ) = resultList.apply {
        stage.readPlanWeekList.forEach {
            collectWeek(resultList, response, stage, it)
        }
    }

    private fun collectWeek(
        resultList: MutableList<MultiItemEntity>,
        response: ReadPlanPageResponse,
        stage: ReadPlanStage,
        week: ReadPlanWeek
    ) {
        // A week with no content adds nothing, not even its header. Otherwise the week is tagged
        // with its stage and added before its books.
        week.readPlanContentList.takeIf { it.isNotEmpty() }?.apply {
            week.stageMessage = stage
            resultList.add(week)
            // 添加列表
            forEach {
                // A book is added only when createPlanBook returns non-null, so items it rejects
                // are silently skipped.
                it.createPlanBook(
                    response.id,
                    stage.id,
                    week.id,
                    SerializableJsonObject().apply {
                        put(
                            "ANALYSE_PLAN_BOOK_COURSE_STAGE",
                            Utils.getApp().getString(PlanStrings.planWeekStage, week.weekNumber.toString())
                        )
                    }
                )?.also { book ->
                    book.stageMessage = stage
                    resultList.add(book)
                }
            }
        }
    }

    /**
     * Requests page 1 with size 1. It returns the response data on success, and null when the
     * response fails or the call throws.
     */
    suspend fun getReadPlanSchedules(planId: String): ReadPlanSchedules? =
        withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    val response = NetManager.client().create(ReadScheduleApi::class.java)
                        .getPlanSchedules(planId, 1, 1)
                    if (!response.isSuccess) {
                        Logger2.i("get lastReadRecord has err")
                        null
                    } else {
                        response.data
                    }
                }
            } catch (e: Exception) {
                Logger2.e(e)
                withContext(Dispatchers.Main) {
                    Logger2.e(e)
                    null
                }
            }
        }

    companion object
}
