package com.jaltetro.huiben.plan.data

import java.io.Serializable

import json.SerializedName

data class ReadPlanSchedules(
    val latestReadStageId: String,
    @SerializedName(value = "latestReadIssueId")
    val latestReadWeekId: String,
    val latestReadContentType: String,
    val latestReadContentId: String
):Serializable
