package com.jaltetro.huiben.plan.record

import com.jaltetro.huiben.entity.PlanBookReadRecord

/** Told by PlanBookRecord when its read records were loaded again or one was added. */
interface RecordChangeListener {
    fun onRecordsRefreshed(records: Set<PlanBookReadRecord>)

    fun onRecordAdded(record: PlanBookReadRecord)
}
