/*
 * Completes the official account subscription task after the user confirms a scan. It shows a
 * loading dialog and reports the task on the IO dispatcher. Back on the main thread, a rejected
 * report keeps the scan dialog open and shows a toast. Otherwise the dialog is closed, the VIP tag
 * is applied and the task is marked done. Anything thrown by the report coroutine goes to a
 * handler that dismisses the loading dialog and shows an error toast.
 */
package com.jaltetro.huiben.story.task

import app.api.story.StoryApi
import androidx.fragment.app.FragmentActivity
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

class GZHAuthenticationTask(task: StoryTaskBean, private val playAuthentication: PlayAuthentication?) : WechatAbsAuthenticationTask(task) {
    /**
     * Overrides the base task's default attach count of one with two.
     */
    override fun getAttachCount(): Int {
        return 2
    }

    override fun onConfirmScan(fragmentActivity: FragmentActivity, dialog: BaseDialogFragment<*>) {
        val loadingDialog = DialogServiceProvider.get()?.createLoadingDialog(StoryDefaultImages.LOADING)
        loadingDialog?.show()
        // Runs when the report coroutine throws. It launches again in NetManager.scope to close
        // the loading dialog, because the failed block may never have reached its own dismiss.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            NetManager.scope.launch {
                loadingDialog?.dismissAllowingStateLoss()
                toastOnResume(fragmentActivity) {
                    ToastUtil.showResToast(StoryStrings.REPORT_ERROR)
                }
                Logger2.d(throwable, "听故事公众号任务完成上报失败")
            }
        }
        // Report the completed official account subscription task
        NetManager.scope.launch(Dispatchers.IO + exceptionHandler) {
            val taskBody = StoryTaskReportBody(achievementEnum = TaskType.ANDROID_SUBS_WECHAT_MP.value)
            val result = NetManager.retrofit.create(StoryApi::class.java).reportStoryTask(taskBody)
            withContext(Dispatchers.Main) {
                loadingDialog?.dismissAllowingStateLoss()
                // A null or -1 result counts as rejected, and the scan dialog is left open.
                if (result.data == null || result.data == -1) {
                    toastOnResume(fragmentActivity) {
                        ToastUtil.showResToast(StoryStrings.REPORT_REJECTED)
                    }
                    return@withContext
                }
                dialog.dismissAllowingStateLoss()
                playAuthentication?.applyVipTag()
                playAuthentication?.authInfo?.taskCompletionStatus?.AndroidSubsWechatMP = true
                toastOnResume(fragmentActivity) {
                    // The reported data value fills the REPORT_RESULT format string.
                    ToastUtil.showToast(StringUtils.format(Utils.getApp().getString(StoryStrings.REPORT_RESULT), result.data))
                }
            }
        }
    }
}
