/*
 * Looks up the latest reading position for a plan and stores it on the shared ReadPlanData,
 * optionally also emitting it on a shared flow. When the user is logged in, the position comes
 * from ReadPlanService on the IO dispatcher and is mapped into a PlanBookExtraData. Otherwise the
 * locally kept record from ReadPlanReadLastManager is used. Any failure gives null.
 */
package com.jaltetro.huiben.plan.module

import api.ReadPlanService
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.plan.data.PlanBookExtraData
import com.jaltetro.huiben.plan.data.ReadPlanData
import com.jaltetro.huiben.plan.record.ReadPlanReadLastManager
import com.jaltetro.huiben.route.UserServiceRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

internal class ReadPlanSchedulesDelegate(
    private val readPlanData: ReadPlanData
) {
    /**
     * Created with no replay or buffer, so emit suspends until every active collector takes the
     * value, and a value emitted while nobody collects is not kept.
     */
    private val schedulesFlow = MutableSharedFlow<PlanBookExtraData?>()

    /**
     * 获取阅读记录
     * @param planId 计划id
     * @return 最后阅读记录，获取失败时返回 null
     */
    private suspend fun loadReadPlanSchedules(planId: String): PlanBookExtraData? {
        return if (isLoggedIn()) {
            getReadPlanSchedulesWithLogin(planId)
        } else {
            Logger.e("get lastReadRecord is in not login")
            ReadPlanReadLastManager.getLastReadRecord(planId)
        }
    }

    // 从网络请求最后读取的绘本 ID
    private suspend fun getReadPlanSchedulesWithLogin(planId: String) =  withContext(Dispatchers.IO) {
        try {
            coroutineScope c@{
                val planReadInterface = NetManager.getApiClient().create(ReadPlanService::class.java)
                val readLog = planReadInterface.getReadPlanSchedules(planId, 1, 1)

                if (!readLog.isSuccess) {
                    Logger.i("get lastReadRecord has err")
                    // The labelled return ends the coroutineScope block with null, which becomes
                    // the result of the whole withContext call.
                    return@c null
                }
                if (readLog.data == null) {
                    Logger.i("get lastReadRecord data is empty")
                    return@c  null
                }
                Logger.e("get lastReadRecord is success")

                readLog.data!!.run {
                    // Only the response's latest-read ids and type are carried over; planId comes
                    // from the caller and the two other string slots are left empty.
                    val splitList =
                        PlanBookExtraData(
                            latestReadContentId,
                            "",
                            latestReadContentType,
                            latestReadIssueId,
                            planId,
                            latestReadStageId,
                            ""
                        )
                    splitList
                }
            }
        } catch (e: Exception) {
            Logger.exception(e)
            withContext(Dispatchers.Main) {
                Logger.exception(e)
            }
            null
        }
    }

    /**
     * 检查是否登录
     * @return true:已登录 false:未登录
     */
    private fun isLoggedIn(): Boolean =
        ServiceLocator.getService(UserServiceRoute::class.java).getUserManager().isLogin()

    suspend fun refreshReadPlanSchedulesData(
        planId: String,
        isNotify: Boolean
    ) {
        val result = loadReadPlanSchedules(planId)
        if (result == null) {
            Logger.i("get lastReadRecord is empty")
        }
        // Assigned even when null, so a failed or empty load clears any earlier value.
        readPlanData.readSchedules = result
        if (!isNotify) return
        schedulesFlow.emit(result)
    }
}
