/*
 * Content entry of a week: type, id and display order.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

class ReadPlanWeekBookMessage : Serializable{
    var contentType: String = ""
    var contentId: String = ""
    var showOrder: Int = 0
}
