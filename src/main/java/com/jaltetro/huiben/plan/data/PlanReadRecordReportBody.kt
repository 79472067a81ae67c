/*
 * Read-report request body: only bizId and contentId must be given; both type fields have
 * defaults.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

data class PlanReadRecordReportBody(
    var bizType: String = "READING_PLAN",
    var bizId: String,
    var contentType: String = "HB",
    var contentId: String
) : Serializable
