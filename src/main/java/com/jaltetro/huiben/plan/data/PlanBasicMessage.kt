/*
 * Serializable plan summary whose mutable fields default to empty or zero.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

class PlanBasicMessage : Serializable {
    var id: String = ""
    var title: String = ""
    var totalStageCount: Int = 0//总月数
    var totalHBCount: Int = 0//总绘本数
    var totalIssueCount:Int=0//总期数
}
