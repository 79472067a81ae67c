package com.jaltetro.huiben.plan.record

import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.service.jservice.ReadPlanRecordListener

/**
 * @describe: 阅读计划的阅读记录变化监听者，主要回传阅读记录的变动与刷新
 */
interface RecordDataChangeListener : ReadPlanRecordListener {
    /**
     * 阅读记录列表刷新
     */
    fun onRecordsRefreshed(readRecords: List<ReadPlanReadRecord>)
}
