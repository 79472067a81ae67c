/*
 * Handles a task list item that promotes an external reading app: binding the item launches that
 * app when it is installed, and otherwise shows a message dialog that offers a web download page.
 * When the host resumes and the app is installed, an enter dialog is shown on the current top
 * activity. Closing that dialog reports course completion through TaskApi, but only if bind has
 * stored an item first, and then refreshes the adapter. The report shows a loading pop, which is
 * hidden on failure or left for the list reload to close on success.
 */
package com.jaltetro.huiben.task.list

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.DismissListener
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.service.jservice.bean.OnBtnClickCallback
import com.jaltetro.huiben.service.jservice.bean.TaskHintEnterDialogParams
import com.jaltetro.huiben.task.StringIds
import com.jaltetro.huiben.task.TaskApi
import com.jaltetro.huiben.task.TaskDataBean
import com.jaltetro.huiben.task.TaskViewIds
import com.jaltetro.huiben.util.AnalyseUtil
import dialogfactory.DialogFactoryProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.Logger2

class ExperienceClassTask(val adapter: UserTaskAdapter) : TaskItemHandler {
    /**
     * Set by bind and read when the enter dialog closes; while it is still null, closing the
     * dialog only refreshes the adapter and reports nothing.
     */
    private var taskData: TaskDataBean? = null

    /**
     * Package that both bind and onResume check for installation, and the one that gets launched.
     */
    private val targetPackage = "com.shusheng.JalteTro"

    override fun bind(holder: BaseViewHolder, item: TaskDataBean) {
        this.taskData = item
        // When the app is installed, binding launches it at once and skips both the screen event
        // and the download prompt.
        if (AppUtils.isAppInstalled(targetPackage)) {
            AppUtils.launchApp(targetPackage)
            return
        }
        AnalyseUtil.instance.appViewScreen {
            this["\$screen_name"] = ""
            this["\$title"] = "悦读星APP下载提示弹窗"
        }
        val params = MsgDialogParams(
            title = "",
            contentText = "您还未安装《悦读星》\n快去下载吧！",
            rightBtnText = "",
            leftBtnText = "",
            onBtnClickListener = object : DialogClickListener {
                // The onCancel button opens the download page and closes the prompt, while onTip
                // below only records the click and closes it.
                override fun onCancel(
                    view: View,
                    dialog: DialogFragment
                ) {
                    AnalyseUtil.instance.appClick {
                        this["\$screen_name"] = ""
                        this["\$title"] = "悦读星APP下载提示弹窗"
                        this["\$element_name"] =
                            ""
                    }
                    // 下载页h5地址
                    WebNavigationServiceProvider.getService()
                        ?.startWebViewActivity("https://app.example/web/downloadApp", "悦读星")
                    dialog.dismiss()
                }

                override fun onTip(view: View, dialog: DialogFragment) {
                    AnalyseUtil.instance.appClick {
                        this["\$screen_name"] = ""
                        this["\$title"] = "悦读星APP下载提示弹窗"
                        this["\$element_name"] =
                            ""
                    }
                    dialog.dismiss()
                }
            }
        )
        // Either getService or createMsgDialog may return null, and then no prompt is shown.
        DialogServiceProvider.getService()?.createMsgDialog(params)?.show()
    }

    override fun onResume() {
        // The enter dialog appears on every resume while the package is installed, whether or not
        // bind has run.
        if (AppUtils.isAppInstalled(targetPackage)) {
            showEnterDialog()
        } else {
            Logger2.e("")
        }
    }

    private fun showEnterDialog() {
        // With no top activity, nothing is shown, so no dismiss listener is set and no completion
        // is uploaded.
        val activity = ActivityUtils.getTopActivity() ?: return
        AnalyseUtil.instance.appViewScreen {
            this["\$screen_name"] = ""
            this["\$title"] = ""
        }
        val params = TaskHintEnterDialogParams(
            adapter.adapterContext.getString(StringIds.experienceClassEnter),
            adapter.adapterContext.getString(StringIds.experienceClassAlready),
            adapter.adapterContext.getString(StringIds.experienceClassReturn),
            true
        )
        val dialog = DialogFactoryProvider.getFactory()?.createTaskHintEnterDialog(params, object : OnBtnClickCallback {
            override fun onBtnClick(v: View, dialog: BaseDialogFragment<*>) {
                // The two checks are independent: the enter button launches the app but leaves the
                // dialog open, and a click event is recorded for every button.
                if (v.id == TaskViewIds.btnClose) {
                    dialog.dismiss()
                }
                if (v.id == TaskViewIds.btnEnter) {
                    AppUtils.launchApp(targetPackage)
                }
                AnalyseUtil.instance.appClick {
                    this["\$screen_name"] = ""
                    this["\$title"] =
                        ""
                    this["\$element_name"] = when (v.id) {
                        TaskViewIds.btnClose -> ""
                        TaskViewIds.btnEnter -> ""
                        else -> ""
                    }
                }
            }
        })
        // The cast needs the top activity to be a FragmentActivity and throws otherwise.
        dialog?.show((activity as FragmentActivity).supportFragmentManager, "dialog:follow_enter_dialog")
        dialog?.setOnDismissListener(object : DismissListener {
            override fun onDismiss() {
                if (taskData != null) {
                    uploadFollow()
                }
                adapter.refresh()
            }
        })
    }

    private fun uploadFollow() {
        adapter.getTaskListModule()?.showLoadingPop(adapter.recyclerView)
        // On failure the handler logs the error and hides the loading pop in a new coroutine on
        // the network scope, because the pop was shown before the request.
        val handler = CoroutineExceptionHandler { _, th ->
            NetManager.instance.scope().launch {
                Logger2.d(th, "上传引流状态失败")
                adapter.getTaskListModule()?.dismissLoadingPop()
            }
        }
        NetManager.instance.scope().launch(Dispatchers.IO + handler) {
            // If the module, user info or class id is null, calling toString on the null result
            // sends the text "null" as the id.
            val response = NetManager.instance.serviceCreator()
                .create(TaskApi::class.java)
                .finishExperienceCourse(
                    adapter.getTaskListModule()?.userService?.getUserInfo()?.getExperienceCourseClassId().toString())

            // A data value of false or null only hides the loading pop; true reloads the list with
            // isCloseLoading, so that the reload closes the pop.
            if (response.data != true) {
                adapter.getTaskListModule()?.dismissLoadingPop()
            } else {
                // 刷新页面
                adapter.getTaskListModule()?.getTaskListData(isCloseLoading = true)
            }
        }
    }

}
