/*
 * Report data for one plan content item plus a book code; toPlanReportBody copies every other
 * field into a PlanReportBody, dropping the book code.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

data class PlanReportData(var contentId: String,
                          var contentName: String,
                          var contentType: String,
                          var issueId: Int,
                          var planId: Int,
                          var stageId: Int,
                          val bookCode : String
) : Serializable {
    fun toPlanReportBody() = PlanReportBody(
        contentId, contentName, contentType, issueId, planId, stageId
    )
}
