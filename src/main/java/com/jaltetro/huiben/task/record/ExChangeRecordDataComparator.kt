/*
 * Tells the paging adapter how to diff old and new record lists.
 */
package com.jaltetro.huiben.task.record

import androidx.recyclerview.widget.DiffUtil

object ExChangeRecordDataComparator : DiffUtil.ItemCallback<ExChangeRecordBean>() {
	override fun areItemsTheSame(
		oldItem: ExChangeRecordBean,
		newItem: ExChangeRecordBean
	): Boolean {
		// Returning false makes DiffUtil treat each refreshed row as a removal plus an insertion.
		return false
	}

	override fun areContentsTheSame(
		oldItem: ExChangeRecordBean,
		newItem: ExChangeRecordBean
	): Boolean {
		return oldItem == newItem
	}
}
