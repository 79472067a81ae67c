/*
 * Payload of a record request: the income and expense totals plus one page of records.
 */
package com.jaltetro.huiben.task.record

import java.io.Serializable

data class ExChangeRecordNetBean(
	val totalExpend: Int,
	val totalIncome: Int,
	val page: PageBean
) : Serializable
