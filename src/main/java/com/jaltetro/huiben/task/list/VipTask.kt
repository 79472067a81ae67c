/*
 * Sends the user to the shop for a VIP task and remembers that task. On resume it reports the VIP
 * purchase to the server, then either closes the loading popup or reloads the task list.
 */
package com.jaltetro.huiben.task.list

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.TaskRequestBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.task.TaskApi
import com.jaltetro.huiben.task.TaskDataBean
import com.jaltetro.huiben.util.ShopNavigator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

class VipTask(private val taskAdapter: UserTaskAdapter) : TaskItemHandler {
    /**
     * Last task bound, read by onResume to pick the task to report; null until bind runs.
     */
    private var pendingItem: TaskDataBean? = null

    val adapter
        get() = taskAdapter

    private fun uploadBuyVipInfo(item: TaskDataBean) {
        taskAdapter.getTaskListModule()?.showLoadingPop(taskAdapter.recyclerView)

        // On any failure in the request, logs the throwable and closes the loading popup from a
        // new coroutine on the same scope.
        val exception = CoroutineExceptionHandler { _, t ->
            NetManager.getScope().launch {
                Logger2.d(t, "")
                adapter.getTaskListModule()?.dismissLoadingPop()
            }
        }

        NetManager.getScope().launch(Dispatchers.IO + exception) {
            adapter.onVipUploadStart()
            val response = NetManager.getRetrofit().create(TaskApi::class.java)
                .reportInnerBuyVip(TaskRequestBean(item.taskId))
            Logger2.e(response.data.toString())
            // Only an explicit false closes the popup here; true or null reloads the list with
            // isCloseLoading = true.
            if (response.data == false) {
                adapter.getTaskListModule()?.dismissLoadingPop()
            } else {
                adapter.getTaskListModule()?.getTaskListData(isCloseLoading = true)
            }
        }
    }

    override fun bind(holder: BaseViewHolder, item: TaskDataBean) {
        pendingItem = item
        ShopNavigator.openShop("task")
    }

    // Back from the shop: report the purchase for the last bound task.
    override fun onResume() {
        pendingItem?.let { uploadBuyVipInfo(it) }
    }
}
