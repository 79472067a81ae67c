package com.jaltetro.huiben.plan.data

import k3.ApiName
import java.util.ArrayList

/**
 * Stage list starts empty and its type forbids null.
 */
class ReadPlanPageResponse  : ReadPlanMessage() {
    //计划阶段数据
    @ApiName("readingPlanStageResps")
    var readPlanStageList: MutableList<ReadPlanStage> = ArrayList()
}
