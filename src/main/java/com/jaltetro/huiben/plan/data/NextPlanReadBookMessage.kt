/*
 * Serializable identifiers that locate one book within a plan's stage and week.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

data class NextPlanReadBookMessage(
    val stageId: String,
    val weekId: String,
    val weekNumber: Int,
    val bookId: String,
):Serializable
