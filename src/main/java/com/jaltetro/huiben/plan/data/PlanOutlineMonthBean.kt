/*
 * Serializable pairing of a stage id with its month number.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

data class PlanOutlineMonthBean(
    val stageId: String,
    val stageMonth: Int,//第几月
):Serializable
