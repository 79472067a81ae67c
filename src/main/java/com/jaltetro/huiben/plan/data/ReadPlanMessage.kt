/*
 * Gson-mapped paging fields shared by plan page responses.
 */
package com.jaltetro.huiben.plan.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
* 阅读计划分页数据返回封装*
* */
open class ReadPlanMessage : Serializable {
    var id: Int = 0

    var title:String=""

    /**
     * The JSON key totalIssueCount fills totalWeekCount.
     */
    @SerializedName("totalIssueCount")
    var totalWeekCount: Int = 0
    val allIssueNumber: Int = 0
    var lastPage: Boolean = false
}
