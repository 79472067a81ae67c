/*
 * Keeps the last-opened book of each reading plan as Gson JSON in a local table, keyed by plan id.
 * When a book opens, onBookOpen checks login on the main thread, then on the IO dispatcher reports
 * progress if logged in. Only a successful report, or no login, leads to caching and emitting on
 * sharedReadLastFlow. getLocalReadLastData reads the cache back, and clearLocalReadLast empties
 * it.
 */
package com.jaltetro.huiben.plan.record

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.entity.ReadPlanReadLast
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.plan.data.PlanBookExtraData
import com.jaltetro.huiben.plan.data.ReportReadSchedulesBody
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.ServiceLocator
import app.db.dao.ReadPlanReadLastDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2
import api.ReadScheduleApi

object ReadPlanReadLastManager {
    /**
     * Has no replay, so only collectors active at emit time receive a value, and emit suspends
     * until they take it.
     */
    val sharedReadLastFlow: MutableSharedFlow<PlanBookExtraData?> = MutableSharedFlow()

    /**
     * Resolved once on first use. If the service or database is absent it stays null, and every
     * DAO call below is skipped.
     */
    private val readPlanReadLastDao: ReadPlanReadLastDao? by lazy {
        val databaseHolder = ServiceLocator.getService()
        databaseHolder?.getAppDatabase()?.getReadPlanReadLastDao()
    }

    suspend fun getLocalReadLastData(planId: String): PlanBookExtraData? {
        // A missing row and JSON that Gson cannot parse both give null.
        return readPlanReadLastDao?.findByPlanId(planId)?.bookJson?.let {
            kotlin.runCatching {
                GsonUtils.fromJson(it, PlanBookExtraData::class.java)
            }.getOrNull()
        }
    }

    /**
     * Reports the reading progress when the user is logged in; on success (or when not logged in)
     * the data is cached locally and published to [sharedReadLastFlow].
     */
    fun onBookOpen(reportData: PlanBookExtraData?) {
        if (reportData == null) { return }
        // The login check runs on the main dispatcher before the switch to IO for network and
        // database work.
        MainScope().launch {
            val isLogin = RouterFitProxy.createService(ServiceRoute::class.java).userService.isLogin()
            withContext(Dispatchers.IO) {
                val success = if (isLogin) {
                    reportReadSchedules(reportData)
                } else true
                // A failed report stops here, so neither the cache nor the flow gets the data.
                if (!success) { return@withContext }
                cacheReadLast(reportData)
                sharedReadLastFlow.emit(reportData)
            }
        }
    }

    suspend fun clearLocalReadLast() {
        readPlanReadLastDao?.deleteAll()
    }

    private suspend fun cacheReadLast(reportData: PlanBookExtraData?) {
        if (reportData == null) { return }
        val json = kotlin.runCatching {
            GsonUtils.toJson(reportData)
        }.getOrNull() ?: return
        // The stringified planId is the row key that findByPlanId looks up.
        readPlanReadLastDao?.insert(ReadPlanReadLast(reportData.planId.toString(), json))
    }

    private suspend fun reportReadSchedules(reportData: PlanBookExtraData?): Boolean {
        if (reportData == null) { return false }
        return withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.client()
                        .create(ReadScheduleApi::class.java)
                        .reportSchedules(reportData.planId.toString(), ReportReadSchedulesBody(reportData.stageId, reportData.issueId, reportData.contentType, reportData.contentId))
                        .isSuccess
                }
            } catch (e: Exception) {
                // A failed request is logged and treated as not reported
                Logger2.logError(e)
                withContext(Dispatchers.Main) {
                    Logger2.logError(e)
                    false
                }
                // The block's value is this null, which the elvis operator turns into false.
                null
            }
        } ?: false
    }

}
