/*
 * One plan content entry with an optional picture-book resource, and helpers giving its report id
 * and name.
 */
package com.jaltetro.huiben.plan.data

import com.jaltetro.huiben.bean.AniBookResBean
import java.io.Serializable

class ReadPlanContent : Serializable {
    var huibenResResp: AniBookResBean? = null
    var id: Int = 0
    var contentType: String = ""

    fun getReportId(): String {
        // Only "HB" content reports a resource id; anything else gives an empty string.
        if (contentType == "HB") {
            return huibenResResp?.resId ?: ""
        }
        return ""
    }

    fun getReportName(): String {
        return huibenResResp?.resName ?: ""
    }
}
