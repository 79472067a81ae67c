/*
 * Holds the latest reading position as stage, week, content type and content ids, with
 * latestReadWeekId read from the JSON key latestReadIssueId.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ReadPlanSchedules(
    val latestReadStageId: String,
    @SerializedName(value = "latestReadIssueId")
    val latestReadWeekId: String,
    val latestReadContentType: String,
    val latestReadContentId: String
):Serializable
