/*
 * One page of plan data: the inherited paging fields plus the stages read from
 * readingPlanStageResps.
 */
package com.jaltetro.huiben.plan.data

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ReadPlanPageResponse  : ReadPlanMessage() {
    //计划阶段数据
    @SerializedName("readingPlanStageResps")
    var readPlanStageList: MutableList<ReadPlanStage> = ArrayList()
}
