/*
 * Response carrying a list of content ids held as integers.
 */
package com.jaltetro.huiben.plan.data

import java.io.Serializable

data class PlanRecordResponse(
    var contentIds: List<Int>
) : Serializable
