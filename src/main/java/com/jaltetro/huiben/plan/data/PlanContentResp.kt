/*
 * One content item of a reading plan, wrapping a picture-book resource and giving its report id
 * and name.
 */
package com.jaltetro.huiben.plan.data

import com.jaltetro.huiben.bean.AniBookResBean
import java.io.Serializable

class PlanContentResp: Serializable {
    var id = 0
    //绘本资源
    var huibenResResp: AniBookResBean? = null
    //内容类型 "HB" 绘本
    var contentType :String = ""

    /**
     * Type "HB" yields the resource id; any other type yields "".
     */
    fun getReportId(): String = if (contentType == "HB") huibenResResp?.resId ?: "" else ""
    fun getReportName(): String = huibenResResp?.resName ?: ""
}
