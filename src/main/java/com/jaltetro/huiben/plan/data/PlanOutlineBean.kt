/*
 * Holds one plan week and builds the week's book list as soon as it is constructed.
 */
package com.jaltetro.huiben.plan.data

import x4.createPlanBook
import java.io.Serializable

data class PlanOutlineBean(
    val planId: Int, val stageId: Int, val planWeek: ReadPlanWeek
) : Serializable {
    val bookList: List<PlanBook>

    init {
        val list = java.util.ArrayList<PlanBook>()
        for (readPlanContent in planWeek.readPlanContentList) {
            // Entries for which createPlanBook returns null are skipped by continue, so bookList
            // can be shorter than readPlanContentList.
            list.add(readPlanContent.createPlanBook(planId, stageId, planWeek.id) ?: continue)
        }
        bookList = list
    }
}
