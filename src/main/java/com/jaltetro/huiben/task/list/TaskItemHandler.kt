/*
 * Contract for task item behaviours: bind acts on an item and onResume runs on resume.
 */
package com.jaltetro.huiben.task.list

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.task.TaskDataBean

interface TaskItemHandler {
    fun bind(holder: BaseViewHolder, item: TaskDataBean)
    fun onResume()
}
