/*
 * A flow step that, when the top activity is the Ella reader, suspends the flow until that reader
 * has exited. The step then lets the flow continue. Whether it waits depends on the book type and
 * on whether the book is already downloaded. The exit itself runs through EllaFlowHelper, and the
 * coroutine resumes from its callback.
 */
package com.jaltetro.huiben.service.book.flow.ella

import actiondata.ActionDataContext
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import com.jaltetro.huiben.util.AniBookUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

//退出ella播放器
class ActionEllaExit: AbsFlowAction() {
    //检测退出播放ella绘本页面
    private suspend fun checkExitEllaActivityOnElla(dataContext: ActionDataContext){
        // The coroutine resumes only from the exit callback, or at once in the last branch. If the
        // callback never fires, the step stays suspended until it is cancelled.
        return suspendCancellableCoroutine {
            with(dataContext){
                if (bean.bookType == AniBookType.ELLA) {
                    // An ELLA book gets prepareEllaExit before the reader is closed; a book of
                    // another type skips that and exits only if it is already downloaded.
                    OpenBookHelper.prepareEllaExit(bean)
                    FlowLogger.getInstance().info( "当前页是伊拉阅读器，将等待退出伊拉阅读器")
                    performExitEllaActivity(context) {
                        FlowLogger.getInstance().info( "伊拉阅读器退出成功")
                        // isActive is checked first, so a continuation that was already cancelled
                        // is not resumed.
                        if(it.isActive) it.resume(Unit)
                    }
                } else if (OpenBookHelper.isBookDownloaded(bean)) {
                    FlowLogger.getInstance().info( "当前页是伊拉阅读器，并且蓝鲸童书已经下载完成，退出伊拉播放器")
                    performExitEllaActivity(context) {
                        FlowLogger.getInstance().info( "伊拉阅读器退出成功")
                        if(it.isActive) it.resume(Unit)
                    }
                } else {
                    // This covers a book that is neither ELLA nor downloaded: the reader is left
                    // open and the flow goes on without waiting.
                    if(it.isActive) it.resume(Unit)
                }
            }
        }
    }

    private fun performExitEllaActivity(context: Context, exitCallback: () -> Unit) {
        EllaFlowHelper.exitEllaActivity(context, exitCallback)
    }

    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        val activity = ActivityUtils.getTopActivity()
        if (AniBookUtil.isEllaActivity(activity)) { //当前在伊拉阅读器页面时，先等待退出
                FlowLogger.getInstance().info( "当前页是伊拉阅读器")
                checkExitEllaActivityOnElla(dataContext)
            }
        // This step never fails the flow; it returns true whether or not it waited.
        return true
    }
}
