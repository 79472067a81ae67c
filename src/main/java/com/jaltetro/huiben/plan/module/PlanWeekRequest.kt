/*
 * Fetches a reading plan stage's weeks from a paged service endpoint, six per page, and stores the
 * combined list on the stage. loadWeekList drives the loop: it resets currentPage to 1 and calls
 * loadPage once per page on the IO dispatcher until the last page. loadPage reports failure as
 * either a null result or a Pair whose first value is true. currentPage is instance state, so
 * concurrent loads on one instance would share it.
 */
package com.jaltetro.huiben.plan.module

import api.PlanApi
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.plan.data.ReadPlanStage
import com.jaltetro.huiben.plan.data.ReadPlanWeek
import com.jaltetro.huiben.plan.data.ReadPlanWeekResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

class PlanWeekRequest {
    private var currentPage = 1;
    /**
     * Returns Pair(false, data) on success, Pair(true, null) when the body reports no success, and
     * null when the call throws.
     */
    private suspend fun loadPage(planId: String, stageId: String, pageNum: Int): Pair<Boolean,ReadPlanWeekResponse?>?{
        return withContext(Dispatchers.IO) {
            try {
                coroutineScope {
                    val body = NetManager.instance.createService(PlanApi::class.java).getPlanWeekList(planId, stageId, pageNum, 6)
                    if (!body.isSuccess) {
                        Logger.i("PlanWeekRequest has err")
                        return@coroutineScope Pair(true,null)
                    }
                    return@coroutineScope  Pair(false,body.data)
                }
            } catch (e: Exception) {
                Logger.logException(e)
                withContext(Dispatchers.Main) {
                    Logger.logException(e)
                    Pair(true,null)
                }
                // A failed request yields no result
                null
            }
        }
    }

    /**
     * Returns false on the first failed page and leaves the stage's list unchanged, discarding the
     * pages already gathered.
     */
    suspend fun loadWeekList(planId: String, readPlanStage: ReadPlanStage):Boolean{
        currentPage = 1
        val weekList=ArrayList<ReadPlanWeek>()
        var response=loadPage(planId,readPlanStage.id.toString(),currentPage)
        while (true) {
            if(response==null||response.first){
                Logger.i("PlanWeekRequest has err")
                return false
            }
            // A page whose records are null adds nothing to the list, but the loop still checks it
            // for the last page.
            response.second?.records?.let {
                records->
                weekList.addAll(records)
            }
            val page=response.second
            // The list is assigned only after the last page, or a page without data; with
            // current = 3 and pages = 3 the loop ends.
            if(page==null||page.current>=page.pages){
                readPlanStage.readPlanWeekList=weekList
                return true
            }
            currentPage+=1
            response=loadPage(planId,readPlanStage.id.toString(),currentPage)
        }
    }
}
