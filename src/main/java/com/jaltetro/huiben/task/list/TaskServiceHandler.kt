/*
 * Opens the book album screen for a service task, tagged "task", and reloads the task list on
 * resume.
 */
package com.jaltetro.huiben.task.list

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.task.TaskDataBean

class TaskServiceHandler(private val taskAdapter: UserTaskAdapter) : TaskItemHandler {
    override fun bind(holder: BaseViewHolder, item: TaskDataBean) {
        // Nothing from the item is passed; the launch carries only the "task" source tag.
        BookNavigationServiceProvider.getService()?.startBookAlbumActivity(holder.itemView.context, null, null, null, "task")
    }

    override fun onResume() {
        (taskAdapter.getTaskListModule())?.getTaskListData()
    }
}
