/*
 * Delivers a version that needs updating on the main thread, optionally showing the update dialog
 * first.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import com.jaltetro.biz.config_center.ui.VersionUpdateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 版本更新结果收集。
 */
internal class VersionUpdateResultCollector(
    val showDialog: Boolean,
    val onConfigCallback: JoJoConfigClient.OnConfigCallback<VersionInfoV2Bean>
) : FlowCollector<VersionInfoV2Bean> {

    override suspend fun emit(versionInfoV2Bean: VersionInfoV2Bean) {
        // Runs on Main because the dialog is UI work; the dialog opens before onResult, and
        // without showDialog only the callback runs.
        withContext(Dispatchers.Main) {
            // 自定版本更新结果
            if (showDialog) {
            // 展示更新
            VersionUpdateDialog.showDialog(versionInfoV2Bean)
            }
            onConfigCallback.onResult(versionInfoV2Bean)
        }
    }

}
