/*
 * Gathers a plan's summary, stages, read records, schedules and ad in one serializable object.
 */
package com.jaltetro.huiben.plan.data

import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.entity.ReadPlanReadRecord

import java.io.Serializable

class ReadPlanData : Serializable {
     var planBasicMessage: PlanBasicMessage? = null
    var stages: List<ReadPlanStage> = arrayListOf()
    var readRecords: List<ReadPlanReadRecord> = arrayListOf()
    var readSchedules: PlanBookExtraData? = null

    var adBean: WxH5AdBean? = null
    /**
     * Requires a summary and at least one stage; the other fields may stay empty.
     */
    fun isValid(): Boolean {
        return planBasicMessage != null && stages.isNotEmpty()
    }
}
