/*
 * Builds a PlanBook from a plan content. It converts the content's picture-book resource to a book
 * bean, then pairs it with the content's id, report name and type and the plan, stage and issue
 * ids that place it.
 */
package x4

import com.jaltetro.huiben.bean.SerializableJsonObject
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.plan.data.PlanBook
import com.jaltetro.huiben.plan.data.PlanBookExtraData
import com.jaltetro.huiben.plan.data.ReadPlanContent

/**
 * 计划内容转为计划绘本；没有绘本资源的内容返回null
 * @param issueId 所在周（期）的id
 * @param analyseObj 埋点信息（阅读计划页写入课程阶段），放到绘本上
 */
fun ReadPlanContent.createPlanBook(planId: Int, stageId: Int, issueId: Int, analyseObj: SerializableJsonObject? = null): PlanBook? {
    // Content without a book resource gives null, so callers must skip it.
    val res = huibenResResp ?: return null
    val book = res.toAniBookBean()
    // The tracking object is set only when one is given; otherwise the converted book keeps its
    // own.
    analyseObj?.let { book.analyseObj = it }
    // bookCode is taken from the converted book, not from the content.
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
