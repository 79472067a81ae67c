/*
 * Plan metadata for one book; PlanBook reads contentId, contentType and planId from it.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

data class PlanBookExtraData(
    var contentId: String,
    var contentName: String,
    var contentType: String,
    var issueId: Int,
    var planId: Int,
    var stageId: Int,
    val bookCode: String,
) : Serializable
