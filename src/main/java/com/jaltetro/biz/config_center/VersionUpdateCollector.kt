/*
 * Delivers each version info to the callback on the main thread, first showing the update dialog
 * when showDialog is set.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.ui.VersionUpdateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 通知版本更新成功
 */
class VersionUpdateCollector(private val showDialog: Boolean, private val callback: JoJoConfigClient.OnConfigCallback<VersionInfoBean>) : FlowCollector<VersionInfoBean> {
    override suspend fun emit(value: VersionInfoBean) {
        // Dispatchers.Main keeps the dialog and the callback on the UI thread, whatever dispatcher
        // emits the value.
        withContext(Dispatchers.Main) {
            if (showDialog) {
                VersionUpdateDialog.showDialog(value)
            }
            callback.onResult(value)
        }
    }
}
