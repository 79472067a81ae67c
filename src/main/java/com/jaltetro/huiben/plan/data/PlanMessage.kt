/*
 * Reading-plan summary and the reader's latest position in it; open so PlanResponse can extend it.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

open class PlanMessage : Serializable {
    //最新一阶段的id
    var latestReadStageId = 0
    //最新期的id
    var latestReadIssueId = 0
    //总期数
    var allIssueNumber = 0
    //标题
    var title: String = ""

    var id = 0
    var latestReadContentId: String = ""
    var latestReadContentType: String = ""
    var lastPage = false
}
