/*
 * Reports that the add-QW story task is done when the user confirms the scan, then updates the
 * caller's authentication state. onConfirmScan shows a loading dialog and sends the report on the
 * IO dispatcher. It then switches to Main to dismiss the loader and either toasts a rejection or
 * closes the scan dialog, applies the VIP tag, marks AndroidAddQW complete and toasts the returned
 * value. Any exception goes to a handler that dismisses the loader and toasts a failure.
 */
package com.jaltetro.huiben.story.task

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import app.api.story.StoryApi
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.story.StoryDefaultImages
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.audio.TaskType
import com.jaltetro.huiben.story.net.bean.StoryTaskReportBody
import com.jaltetro.huiben.story.net.bean.StoryTaskBean
import com.jaltetro.huiben.util.ToastUtil
import logging.Logger2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QWAuthenticationTask(
    task: StoryTaskBean, private val playAuthentication: PlayAuthentication?
) : WechatAbsAuthenticationTask(task) {

    override fun getAttachCount(): Int = 3

    override fun onConfirmScan(fragmentActivity: FragmentActivity, dialog: BaseDialogFragment<*>) {
        val fragment = DialogServiceProvider.get()?.createLoadingDialog(
            StoryDefaultImages.LOADING
        )

        fragment?.show()
        // Catches exceptions from the report coroutine, such as a failed request, and launches the
        // UI cleanup in NetManager.scope() rather than running it inside the handler.
        val handler = CoroutineExceptionHandler { _, throwable ->
            NetManager.scope().launch {
                fragment?.dismissAllowingStateLoss()
                toastOnResume(fragmentActivity) { ToastUtil.showRes(StoryStrings.reportFailed) }
                Logger2.d(throwable, "\u542c\u6545\u4e8b\u4f01\u5fae\u4efb\u52a1\u5b8c\u6210\u4e0a\u62a5\u5931\u8d25")
            }
        }

        // Adding the handler to the context is what routes an exception from reportStoryTask to
        // the cleanup above.
        NetManager.scope().launch(Dispatchers.IO + handler) {
            val apiService = NetManager.retrofit().create(StoryApi::class.java)
            val response = apiService.reportStoryTask(
                StoryTaskReportBody(
                    achievementEnum = TaskType.ANDROID_ADD_QW.value
                )
            )
            withContext(Dispatchers.Main) {
                fragment?.dismissAllowingStateLoss()
                // data 为空或为 -1 时终止，其他继续
                if (null == response.data || response.data == -1) {
                    toastOnResume(fragmentActivity) { ToastUtil.showRes(StoryStrings.reportRejected) }
                    return@withContext
                }
                // The scan dialog closes only on success, so after a rejection the user stays on
                // it.
                dialog.dismissAllowingStateLoss()
                playAuthentication?.applyVipTag()
                // Nothing is recorded if playAuthentication, authInfo or taskCompletionStatus is
                // null.
                playAuthentication?.authInfo?.taskCompletionStatus?.AndroidAddQW = true
                toastOnResume(fragmentActivity) {
                    // response.data fills the success format, so data 5 puts 5 into the message.
                    ToastUtil.showText(
                        StringUtils.format(
                            Utils.getApp().getString(StoryStrings.reportSuccessFormat),
                            response.data
                        )
                    )
                }
            }
        }
    }
}
