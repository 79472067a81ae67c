/*
 * Keeps reading records for read plans in the local database through a DAO resolved once, lazily,
 * from the service locator. If no DAO is available, fetching returns an empty list and nothing is
 * stored.
 */
package com.jaltetro.huiben.plan.record

import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.service.ServiceLocator
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * 未登录阅读记录
 */
class NotLoginReadRecordStrategy : ReadPlanRecordRepository {

    private val planRecordDao by lazy {
        ServiceLocator.getDatabaseHolder()?.getAppDatabase()?.getReadPlanRecordDao()
    }

    @JvmName("planRecordDaoOrNull")
    private fun getPlanRecordDao() = planRecordDao

    override suspend fun fetchReadRecords(planId: String): List<ReadPlanReadRecord> = withContext(
        Dispatchers.IO) {
        getPlanRecordDao()?.getReadRecordsByPlanId(planId) ?: emptyList()
    }

    override suspend fun isContentRead(planId: String, contentId: String, contentType: String): Boolean {
        val record = getPlanRecordDao()?.getRecordByContent(planId, contentId)
        if (record == null) {
            withContext(Dispatchers.IO) {
                // Id 0L is passed for the new record; the DAO stores it for this plan and content
                // pair.
                getPlanRecordDao()?.insertRecord(ReadPlanReadRecord(0L, planId, contentId))
            }
        }
        // True only when no record existed before this call: the first check of an item inserts a
        // record and returns true, later checks return false. With no DAO it is always true.
        return record == null
    }


}
