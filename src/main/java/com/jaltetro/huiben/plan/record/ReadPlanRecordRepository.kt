package com.jaltetro.huiben.plan.record

import com.jaltetro.huiben.entity.ReadPlanReadRecord

/**
 * @describe: 阅读计划阅读记录生产数据的发送角色
 */
interface ReadPlanRecordRepository {

    /**
     * 获取指定资源的阅读情况，是否完成
     */
    suspend fun isContentRead(planId: String, contentId: String, contentType: String): Boolean

    /**
     * 获取当前阅读计划的所有内容的阅读记录
     */
    suspend fun fetchReadRecords(planId: String): List<ReadPlanReadRecord>?

}
