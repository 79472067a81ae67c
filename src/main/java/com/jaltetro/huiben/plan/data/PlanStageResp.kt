/*
 * One stage of a reading plan with its titles and issues; stageNumber is 1 until set.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable
import java.util.ArrayList

class PlanStageResp : Serializable {
    var id = 0
    //发展阶段的标题
    var growthStage: String = ""

    //每期
    var readingPlanIssueResps: List<PlanGroup> = ArrayList()

    //阶段序号
    var stageNumber: Int = 1

    var growthTarget: String = ""
}
