/*
 * Loads every stage of a reading plan by requesting pages of 12 over the network and joining their
 * records. loadAllStages resets the shared page counter, then calls fetchPage on the IO dispatcher
 * for each page. It stops once a response reports that its current page has reached the page
 * count, or carries no data. Any failed or thrown request makes the whole load return an empty
 * list instead of partial results.
 */
package com.jaltetro.huiben.plan.module

import api.PlanStagesApi
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.plan.data.ReadPlanStage
import com.jaltetro.huiben.plan.data.ReadPlanStageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

class PlanStagesRequest {
    /**
     * Reset at the start of each loadAllStages call, so every call pages from the first page.
     */
    private var currentPage = 1

    private suspend fun fetchPage(planId: String, pageNum: Int): Pair<Boolean, ReadPlanStageResponse?>? =
        withContext(Dispatchers.IO) {
            return@withContext try {
                supervisorScope {
                    NetManager.serviceCreator()
                        .create(PlanStagesApi::class.java)
                        .getPlanStages(planId, pageNum, 12).run {
                            // A non-success response becomes (true, null); the first element flags
                            // failure for loadAllStages.
                            if (!isSuccess) {
                                    Logger.i("PlanStagesRequest has err")
                                Pair(true, null)
                            } else {
                                Pair(false, data)
                            }
                        }
                }
            } catch (e: Exception) {
                Logger.e(e)
                withContext(Dispatchers.Main) {
                    Logger.e(e)
                    Pair(true, null)
                }
                null
            }
        }

    suspend fun loadAllStages(planId: String): List<ReadPlanStage> {
        val allStages = mutableListOf<ReadPlanStage>()
        this.currentPage = 1
        while (true) {
            val readPlanStageResponsePair = fetchPage(planId, this.currentPage)
            // A failure on any page discards the stages already gathered, so callers get an empty
            // list both for errors and for plans with no stages.
            if (readPlanStageResponsePair == null || readPlanStageResponsePair.first) {
                Logger.i("readPlanStageResponsePair is null")
                return emptyList()
            }
            readPlanStageResponsePair.second?.records?.let { records ->
                allStages.addAll(
                    records
                )
            }
            // 检查是否已加载所有数据；没有页数据时也停止
            if (readPlanStageResponsePair.second?.let { it.current >= it.pages } ?: true
            ) {
                // For example, with pages = 3 the loop fetches pages 1, 2 and 3, then stops when
                // current reaches 3.
                break  // 如果没有更多数据，跳出循环
            }
            this.currentPage++
        }
        return allStages
    }


}
