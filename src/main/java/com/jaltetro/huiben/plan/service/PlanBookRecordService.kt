/*
 * Singleton that takes book-open report data and fans it out. Each non-null report is emitted on a
 * shared flow, stored as the current report in PlanReportDataHolder, and saved through a lazily
 * created PlanBookRecord. That same PlanBookRecord also holds the change listeners and supplies
 * the read-record set.
 */
package com.jaltetro.huiben.plan.service

import com.jaltetro.huiben.entity.PlanBookReadRecord
import com.jaltetro.huiben.plan.data.PlanReportData
import com.jaltetro.huiben.plan.record.PlanBookRecord
import com.jaltetro.huiben.plan.record.PlanReportDataHolder
import com.jaltetro.huiben.plan.record.RecordChangeListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object PlanBookRecordService {
    /**
     * Created with default settings, so it has no replay. Collectors see only the reports that are
     * emitted after they start collecting.
     */
    private val reportFlow = MutableSharedFlow<PlanReportData>()
    fun getReportFlow() = reportFlow
    fun getCurrentReportData() = PlanReportDataHolder.getReportData()
    private val mPlanBookRecord = lazy { PlanBookRecord() }
    private val planBookRecord
        get() = mPlanBookRecord.value

    fun addRecordChangeListener(recordChangeListener: RecordChangeListener) {
        planBookRecord.addRecordChangeListener(recordChangeListener)
    }

    suspend fun queryReadRecords(): Set<PlanBookReadRecord> = planBookRecord.getReadRecordList()


    fun onBookOpen(data: PlanReportData?) {
        if (data == null) return
        // Emission runs in a newly launched main-scope coroutine, so the holder and record saves
        // below can complete before any collector receives the report.
        MainScope().launch {
            reportFlow.emit(data)
        }

        PlanReportDataHolder.saveReportData(data)
        planBookRecord.save(data)

    }

    fun clearRecords() {
        PlanReportDataHolder.clearReportData()
    }

    fun removeRecordChangeListener(recordChangeListener: RecordChangeListener) {
        planBookRecord.removeRecordChangeListener(recordChangeListener)
    }
}
