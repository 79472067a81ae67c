/*
 * Describes one reading-plan stage with its month number, growth texts and weeks, and keys missing
 * from the JSON keep these defaults.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ReadPlanStage : Serializable {

    var id = 0

    @SerializedName(value = "stageNumber")
    var stageMonth = 1

    var growthStage: String = ""

    /**
     * Holds several targets separated by newlines, and the stage dialog shows each line as its own
     * numbered row.
     */
    var growthTarget: String = ""

    @SerializedName(value = "readingPlanIssueResps")
    var readPlanWeekList: List<ReadPlanWeek> = arrayListOf()
}
