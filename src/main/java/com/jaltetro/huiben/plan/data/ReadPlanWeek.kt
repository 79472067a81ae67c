/*
 * Describes one week of a reading plan, including its number, training titles and contents, with
 * JSON keys mapped to these field names. It also acts as a list item for a multi-type adapter.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity

class ReadPlanWeek : MultiItemEntity, Serializable {

    /**
     * Fixed at 3, so a multi-type adapter always picks the same layout for every week item.
     */
    override val itemType: Int
        get() = 3

    var id = 0

    @SerializedName(value = "issueNumber")
    var weekNumber = 0

    @SerializedName(value = "trainingDirectionMasterTitle")
    var masterTitle: String = ""

    @SerializedName(value = "trainingDirectionSubTitle")
    var subTitle: String = ""

    @SerializedName(value = "readingPlanContentResps")
    var readPlanContentList: List<ReadPlanContent> = arrayListOf()

    var stageMessage: ReadPlanStage? = null
}
