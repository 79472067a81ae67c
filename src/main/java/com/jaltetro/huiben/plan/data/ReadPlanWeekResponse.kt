/*
 * Paged ReadPlanWeek list with current page, page count and nullable records.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

class ReadPlanWeekResponse : Serializable {
    var current:Int=0
    var pages :Int =0
    var records:List<ReadPlanWeek>? =null
}
