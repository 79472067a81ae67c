/*
 * Fills task rows and routes their button clicks. A finished, unclaimed task goes to
 * handleTaskClick, which claims its beans through TaskApi on NetManager's scope, then signals
 * beanNumFlow and reloads the list. Any other click builds a TaskItemHandler for the task's type,
 * binds it to the row and remembers it, so the fragment's onResume reaches it. Handlers get the
 * task module, the context and the stored ad bean through this adapter.
 */
package com.jaltetro.huiben.task.list

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.TaskRequestBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.task.R
import com.jaltetro.huiben.task.TaskApi
import com.jaltetro.huiben.task.TaskDataBean
import com.jaltetro.huiben.task.TaskType
import com.jaltetro.huiben.task.UserTaskListModule
import com.jaltetro.huiben.util.SoundHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * The task list: each task's progress and beans, and its button. A finished task's button takes
 * the beans; an unfinished one hands the click to the handler of its type (the shop for VIP, the
 * follow ad, the album page, ...), whose onResume runs when the screen comes back.
 */
class UserTaskAdapter(private val fragment: TaskListFragment) :
    BaseQuickAdapter<TaskDataBean, BaseViewHolder>(R.layout.task_item_user_task) {

    private var wxH5AdBean: WxH5AdBean? = null
    /**
     * Last handler given an unfinished-task click; it is replaced on each such click and cleared
     * by onVipUploadStart.
     */
    private var activeHandler: TaskItemHandler? = null

    val adapterContext: Context
        get() = context

    fun getTaskListModule(): UserTaskListModule? = fragment.taskModule

    fun getWxH5AdBean(): WxH5AdBean? = wxH5AdBean

    fun setWxH5AdBean(adBean: WxH5AdBean?) {
        wxH5AdBean = adBean
    }

    fun refresh() {
        getTaskListModule()?.getTaskListData()
    }

    /** The purchase report runs once per return from the shop. */
    fun onVipUploadStart() {
        // With the handler gone, later onResume calls reach nothing until the next unfinished-task
        // click.
        activeHandler = null
    }

    fun onResume() {
        activeHandler?.onResume()
    }

    /**
     * Builds a new handler on every call; BOOK_READ and SHARE_READ share one handler class, and
     * unlisted types fall back to TaskDefaultHandler.
     */
    private fun handlerOf(item: TaskDataBean): TaskItemHandler = when (item.taskType) {
        TaskType.FOLLOW_JOJO -> TaskAdHandler(this)
        TaskType.BUY_VIP -> VipTask(this)
        TaskType.EXPERIENCE_CLASS -> ExperienceClassTask(this)
        TaskType.BOOK_READ, TaskType.SHARE_READ -> TaskServiceHandler(this)
        else -> TaskDefaultHandler(this)
    }

    override fun convert(holder: BaseViewHolder, item: TaskDataBean) {
        holder.setText(R.id.titleText, item.title)
        holder.setText(R.id.recordNum, "+${item.beanNum}")
        // Example: curIndex 2, count 3 and beanNum 5 show "2/3" and "+5".
        holder.setText(R.id.prizeText, "${item.curIndex}/${item.count}")
        val button = holder.getView<TextView>(R.id.confirmButton)
        // Received wins over complete: a claimed task shows task_received and is disabled, a
        // finished unclaimed one shows SIGN_IN's tag, and any other task shows its own type's tag.
        button.text = when {
            item.isReceived -> context.getString(R.string.task_received)
            item.isComplete -> TaskType.SIGN_IN.tag
            else -> item.taskType.tag
        }
        button.isEnabled = !item.isReceived
        button.setOnClickListener { onTaskClick(holder, item) }
    }

    private fun onTaskClick(holder: BaseViewHolder, item: TaskDataBean) {
        SoundHelper.playClickSound()
        if (item.isComplete) {
            handleTaskClick(holder, item)
            return
        }
        val handler = handlerOf(item)
        activeHandler = handler
        handler.bind(holder, item)
    }

    /**
     * Takes the beans of a finished task once; the list and the bean count are then fetched again.
     */
    fun handleTaskClick(holder: BaseViewHolder, item: TaskDataBean) {
        if (!item.isComplete || item.isReceived) return
        val module = getTaskListModule() ?: return
        module.showLoadingPop(holder.itemView)
        // A failed request is logged and the loading pop-up dismissed, on a new coroutine in
        // netScope.
        val handler = CoroutineExceptionHandler { _, t ->
            NetManager.netScope.launch {
                Logger2.logErrorWithMessage(t, "领取故事豆失败")
                module.dismissLoadingPop()
            }
        }
        NetManager.netScope.launch(Dispatchers.IO + handler) {
            val response = NetManager.retrofit.create(TaskApi::class.java)
                .receiveAward(TaskRequestBean(achievementId = item.taskId))
            // Empty data counts as not granted: only the pop-up is dismissed, and the item stays
            // unclaimed.
            if (response.data.isNullOrEmpty()) {
                module.dismissLoadingPop()
                return@launch
            }
            // Marked locally at once, so a repeat tap before the reloaded list arrives stops at
            // the guard above.
            item.isReceived = true
            module.beanNumFlow.emit(Pair(true, false))
            module.getTaskListData(isCloseLoading = true)
        }
    }
}
