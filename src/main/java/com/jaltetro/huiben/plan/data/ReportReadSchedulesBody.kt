/*
 * Carries a read position as stage id, issue id, content type and content id.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

data class ReportReadSchedulesBody(
    val stageId: Int,
    val issueId: Int,
    val contentType: String,
    val contentId: String
):Serializable
