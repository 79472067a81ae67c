/*
 * Reports the course-receiving story task to the server and updates playback authentication when
 * the server accepts it. turnToBussiness starts the report through onConfirmScan and then hands
 * over to the base class. showConfirmDialog is left empty, so no confirmation step comes first.
 * onConfirmScan sends the request on the IO dispatcher, then switches to the main thread to close
 * the loading dialog and choose a toast from the response. Any thrown error goes to the exception
 * handler instead.
 */
package com.jaltetro.huiben.story.task

import androidx.fragment.app.FragmentActivity
import app.api.story.StoryApi
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.story.StoryDefaultImages
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.audio.TaskType
import com.jaltetro.huiben.story.net.bean.StoryTaskBean
import com.jaltetro.huiben.story.net.bean.StoryTaskReportBody
import com.jaltetro.huiben.util.ToastUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

class ReceiveCourseTask(storyTaskBean: StoryTaskBean, private val playAuthentication: PlayAuthentication?) :
    WechatAbsAuthenticationTask(storyTaskBean) {

    override fun getAttachCount(): Int {
        return 4
    }

    override fun turnToBussiness(fragmentActivity: FragmentActivity, imageDialog: BaseDialogFragment<*>) {
        // The report is launched asynchronously, so the base handling on the next line runs before
        // the server answers.
        onConfirmScan(fragmentActivity, imageDialog)
        super.turnToBussiness(fragmentActivity, imageDialog)
    }

    override fun showConfirmDialog(fragmentActivity: FragmentActivity) {
        // 不弹窗，自动领取
    }

    override fun onConfirmScan(fragmentActivity: FragmentActivity, dialog: BaseDialogFragment<*>) {
        val loadingDialog = DialogServiceProvider.service?.createLoadingDialog(
            StoryDefaultImages.loadingImage
        )
        loadingDialog?.show()
        // On failure this launches a new coroutine in the same scope to close the loading dialog,
        // show the failure toast and log the error.
        val coroutineExceptionHandler =
            CoroutineExceptionHandler { _, throwable ->
                NetManager.instance.scope().launch {
                    loadingDialog?.dismissAllowingStateLoss()
                    toastOnResume(fragmentActivity) { ToastUtil.showRes(StoryStrings.report_failed) }
                    Logger2.d(throwable, "听故事领课任务完成上报失败")
                }
            }
        NetManager.instance.scope().launch(Dispatchers.IO + coroutineExceptionHandler) {
            val body = StoryTaskReportBody(TaskType.ANDROID_REC_COURSE.value)
            val bean = NetManager.instance.retrofit().create(StoryApi::class.java).reportStoryTask(body)
            withContext(Dispatchers.Main) {
                loadingDialog?.dismissAllowingStateLoss()
                // A null data or -1 counts as rejected. Any other value, such as 3, is accepted
                // and used as the argument of the success format string.
                if (bean.data != null && bean.data != -1) {
                    // The caller's dialog is closed only on acceptance; after a rejection it stays
                    // open.
                    dialog.dismissAllowingStateLoss()
                    playAuthentication?.applyVipTag()
                    // If playAuthentication, authInfo or taskCompletionStatus is null, the
                    // completion flag is not set.
                    playAuthentication?.authInfo?.taskCompletionStatus?.AndroidRecCourse = true
                    toastOnResume(fragmentActivity) {
                        ToastUtil.show(StringUtils.format(Utils.getApp().getString(StoryStrings.receive_course_success_format), bean.data))
                    }
                } else {
                    toastOnResume(fragmentActivity) {
                        ToastUtil.showRes(StoryStrings.report_rejected)
                    }
                }
            }
        }
    }

}
