package x4

import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.plan.data.PlanBook
import com.jaltetro.huiben.plan.data.PlanBookExtraData
import com.jaltetro.huiben.plan.data.ReadPlanContent

/**
 * 计划内容转为计划绘本；没有绘本资源的内容返回null
 * @param issueId 所在周（期）的id
 */
fun ReadPlanContent.createPlanBook(planId: Int, stageId: Int, issueId: Int): PlanBook? {
    val res = huibenResResp ?: return null
    val book = res.toAniBookBean()
    return PlanBook(
        book,
        PlanBookExtraData(
            contentId = id.toString(),
            contentName = getReportName(),
            contentType = contentType,
            issueId = issueId,
            planId = planId,
            stageId = stageId,
            bookCode = book.bookCode,
        )
    )
}
