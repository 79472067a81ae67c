/*
 * Reply to a read report, saying whether the content was already read.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

data class PlanReadReportResponse(
    var alreadyRead: Boolean
) : Serializable
