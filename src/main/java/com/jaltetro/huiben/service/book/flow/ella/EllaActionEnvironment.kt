/*
 * Runs the environment checks that gate book playback: first network, then free storage, and
 * yields true only if both pass. Because of the short-circuit &&, the storage check runs only once
 * the network check has resolved to true, either on Wi-Fi or after the user confirms the non-Wi-Fi
 * prompt.
 */
package com.jaltetro.huiben.service.book.flow.ella

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.FileUtils
import com.jaltetro.huiben.service.StringIds
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import com.jaltetro.huiben.service.book.utils.OpenBookPopNotifyUtil
import actiondata.ActionDataContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class EllaActionEnvironment : AbsFlowAction(){
    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        // A false from the network check ends the step without checking storage or showing the
        // storage notice.
        return checkWifiNetworkContinue(dataContext) && checkStorage(dataContext)
    }

    private suspend fun checkWifiNetworkContinue(dataContext: ActionDataContext): Boolean =
        suspendCancellableCoroutine { continuation ->
            val activity = dataContext.context()
            val bookBean = dataContext.bookBean()

            FlowLogger.logger().info("绘本播放：检查网络环境")
            if (!NetworkUtils.isWifiConnected()) {
                FlowLogger.logger().info("当前网络不是wifi网络")
                // When resBean or its storage is null, 0 is passed as the size. The isActive
                // guards keep a late tap after cancellation from resuming an already finished
                // continuation.
                OpenBookPopNotifyUtil.showNonWifiNotify(activity, bookBean.title, bookBean.resBean?.storage ?: 0L,
                    onCancel = {
                        if (continuation.isActive) continuation.resume(false)
                    },
                    onConfirm = {
                        if (continuation.isActive) continuation.resume(true)
                    })
            }else{
                if (continuation.isActive) continuation.resume(true)
            }
        }

    private fun checkStorage(dataContext: ActionDataContext):Boolean{
        FlowLogger.logger().info("绘本播放：检查存储空间")
        val activity = dataContext.context()
        val bookBean = dataContext.bookBean()

        // Space is measured on the filesystem holding the app's internal files directory.
        val availableSize = FileUtils.getFsAvailableSize(activity.filesDir.path)

        FlowLogger.logger().info("availableSize = $availableSize")
        // 300 MB
        val reserve = 314572800L
        // Shows the full-storage notice and fails the step. There is no confirm path, unlike the
        // network check.
        if (availableSize < reserve) {
            OpenBookPopNotifyUtil.showMemoryFullNotify(activity,bookBean, activity.resources.getString(StringIds.ella_hint_memory_is_full))

            FlowLogger.logger().info("检查存储空间,空间太小")
            return false
        }
        return true
    }
}
