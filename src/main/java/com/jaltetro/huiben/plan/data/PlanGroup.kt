/*
 * One issue of a reading plan, holding its stage, training-direction titles and contents, and
 * acting as a multi-type list item.
 */
package com.jaltetro.huiben.plan.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class PlanGroup : MultiItemEntity, Serializable {
    //当前期、标题
    var id = 0
    var issueNumber = 0
    //当前阶段、标题
    var stageMessage: PlanStageResp? = null
    var trainingDirectionMasterTitle = ""
    var trainingDirectionSubTitle = ""
    //几个绘本
    var readingPlanContentResps: List<PlanContentResp> = ArrayList()
    /**
     * Always reports item type 3 to the adapter.
     */
    override val itemType: Int get() {
        return 3
    }
}
