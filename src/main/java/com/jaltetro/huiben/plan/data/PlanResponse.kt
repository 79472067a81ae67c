/*
 * Full reading plan: the summary fields plus its stages.
 */
package com.jaltetro.huiben.plan.data

import java.util.ArrayList

class PlanResponse : PlanMessage() {
    //多个阶段
    var readingPlanStageResps: List<PlanStageResp> = ArrayList()
}
