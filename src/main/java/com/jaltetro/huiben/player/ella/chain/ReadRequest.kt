package com.jaltetro.huiben.player.ella.chain

import android.app.Activity
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.ella.PackageType
import com.jaltetro.huiben.anibook.jojo.pic.chain.DismissLoadingInteractive

/**
 * 阅读请求上下文 - 统一管理阅读流程中的所有参数
 */
data class ReadRequest(
    val context: Activity,
    val readType: ReadType,
    val paramsBean: PlayerParamsBean,
    val downloadType: PackageType,
    val bookCode: String,
    // 可变状态字段
    var startDownloadTime: Long = 0L,
    var dismissLoadingInvoke: DismissLoadingInteractive? = null
) {
    /** The page the book is read from, under the name the read chain uses. */
    val activity: Activity
        get() = context

    /**
     * 安全地关闭 loading
     */
    fun dismissLoading(delayTime: Long = 600L) {
        // Clearing the callback after dismissing makes later calls do nothing, so the loading view
        // is dismissed at most once per callback.
        dismissLoadingInvoke?.dismiss(delayTime)
        dismissLoadingInvoke = null
    }
}
