/*
 * Implements the read-plan record repository against the remote schedule service. One call loads
 * the content ids a plan has recorded as read; the other reports a read and says whether the
 * content had already been read. Both run on the IO dispatcher, create a new service proxy for
 * each call, and catch exceptions, log them and fall back to a default value.
 */
package com.jaltetro.huiben.plan.record

import api.ReadScheduleApi
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.plan.data.PlanReadRecordReportBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2

class LoginReadRecordStrategy : ReadPlanRecordRepository {

    /**
     * Each returned content id becomes a record for this planId, with the id converted to a
     * string.
     */
    override suspend fun fetchReadRecords(planId: String): List<ReadPlanReadRecord>? {
        return withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    val response = NetManager
                        .retrofit()
                        .create(ReadScheduleApi::class.java)
                        .fetchPlanRecords(planId, 1, 2000)
                    response
                        .takeIf {
                            it.isSuccess
                        }
                        ?.let {
                            // A successful response without data or ids gives an empty list, while
                            // a failed response gives null, so callers can tell "nothing read"
                            // from "unknown".
                            it.data?.contentIds?.map { contentId ->
                                ReadPlanReadRecord(
                                    planId = planId, resId = contentId.toString()
                                )
                            } ?: emptyList()
                        } ?: run {
                        // The whole response is logged as JSON so the server's error fields can be
                        // seen.
                        Logger2.logInfo("getReadRecords has err,message=${GsonUtils.toJson(response)}")
                        null
                    }
                }
            } catch (e: Exception) {
                Logger2.logError(e)
                withContext(Dispatchers.Main) { Logger2.logError(e) }
                null
            }
        }
    }

    override suspend fun isContentRead(
        planId: String,
        contentId: String,
        contentType: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    val body = PlanReadRecordReportBody(
                        bizId = planId,
                        contentId = contentId
                    )
                    NetManager
                        .retrofit()
                        .create(ReadScheduleApi::class.java)
                        .reportReadRecord(body)
                        .data?.alreadyRead ?: true
                }
            } catch (e: Exception) {
                Logger2.logError(e)
                withContext(Dispatchers.Main) { Logger2.logError(e) }
                // This null is turned into true by the elvis operator after withContext.
                null
            }
        } ?: true // an unknown result counts as already read
    }
}
