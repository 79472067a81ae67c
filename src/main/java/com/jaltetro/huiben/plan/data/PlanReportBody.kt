/*
 * Request body for reporting one plan content item, located by content, issue, plan and stage.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

data class PlanReportBody(var contentId: String,
                          var contentName: String,
                          var contentType: String,
                          var issueId: Int,
                          var planId: Int,
                          var stageId: Int) : Serializable {
}
