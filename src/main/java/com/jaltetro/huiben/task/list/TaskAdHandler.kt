/*
 * Opens the ad business page for an ad task from the adapter's ad bean, and reloads the task list
 * on resume.
 */
package com.jaltetro.huiben.task.list

import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.task.TaskDataBean
import com.jaltetro.huiben.util.ToastUtil

class TaskAdHandler(private val taskAdapter: UserTaskAdapter) : TaskItemHandler {
    override fun bind(holder: BaseViewHolder, item: TaskDataBean) {
        // With no ad bean there is nothing to open, so only a toast is shown.
        if (taskAdapter.getWxH5AdBean() == null) {
            ToastUtil.show("没有获取到配置信息，请稍后再试！")
            return
        }
        // Tags the bean with referrer "task" before the ad service gets it.
        taskAdapter.getWxH5AdBean()?.localReferrer = "task"
        val activity = ActivityTracker.getCurrentActivity() as FragmentActivity
        AdServiceProvider.getAdService()?.jumpToBusinessFromActivity(activity, activity.lifecycle, taskAdapter.getWxH5AdBean()!!)
    }

    override fun onResume() {
        (taskAdapter.getTaskListModule())?.getTaskListData()
    }
}
