/*
 * Paged ReadPlanStage list with current page, page count and nullable records.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

class ReadPlanStageResponse : Serializable {

    var current:Int=0
    var pages :Int =0
    var records:List<ReadPlanStage>? =null
}
