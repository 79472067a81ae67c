/*
 * Holds one Java-serializable page of exchange records along with its paging counters.
 */
package com.jaltetro.huiben.task.record

import java.io.Serializable
import java.util.ArrayList

/**
 * Records may be null, so callers must check it before iterating.
 */
data class PageBean(
    val current: Int,
    val pages: Int,
    val records: ArrayList<ExChangeRecordBean>?,
    val size: Int,
    val total: Int
): Serializable
