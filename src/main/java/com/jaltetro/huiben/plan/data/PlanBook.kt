/*
 * Holds one picture book and its plan metadata as list item type 2 with its own read flag;
 * contentId, bookType and getPlanId all read from mPlanBookExtraData.
 */
package com.jaltetro.huiben.plan.data

import com.jaltetro.huiben.bean.AniBookBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import plancontent.PlanContentReadState
import java.io.Serializable

data class PlanBook(var book: AniBookBean?, var mPlanBookExtraData: PlanBookExtraData) : MultiItemEntity,
    PlanContentReadState, Serializable {

    var stageMessage: ReadPlanStage? = null

    private var isRead = false

    override fun contentId(): String {
        return mPlanBookExtraData.contentId
    }

    override fun bookType(): String {
        return mPlanBookExtraData.contentType
    }

    /**
     * 绘本
     */
    override val itemType: Int
        get() = 2

    override fun isRead(): Boolean {
        return isRead
    }

    override fun setRead(isRead: Boolean) {
        this.isRead = isRead
    }

    override fun getPlanId(): String {
        // planId is stored as an Int and returned here as its decimal string.
        return mPlanBookExtraData.planId.toString()
    }
}
