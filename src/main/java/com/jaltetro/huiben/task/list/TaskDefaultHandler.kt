/*
 * Hands bind straight to the adapter's own task click handling, and reloads the task list on
 * resume.
 */
package com.jaltetro.huiben.task.list

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.task.TaskDataBean

class TaskDefaultHandler(private val taskAdapter: UserTaskAdapter) : TaskItemHandler {
    override fun bind(holder: BaseViewHolder, item: TaskDataBean) {
        taskAdapter.handleTaskClick(holder, item)
    }

    override fun onResume() {
        (taskAdapter.getTaskListModule())?.getTaskListData()
    }
}
