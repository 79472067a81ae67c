/*
 * Serializable holder of a book flag, a resource id and a read status.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class ReadRecordReqBean(
    val bookFlag: String?,
    val resId: String?,
    val readStatus: String = ""
) : Serializable
