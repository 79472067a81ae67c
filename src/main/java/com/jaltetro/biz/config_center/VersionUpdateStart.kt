/*
 * Tells the callback that a version update check has started, switching to the main thread first
 * so onStart runs on the UI thread.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 通知版本更新开始
 */
private suspend fun FlowCollector<ConfigResponseBean<VersionInfoBean>>.notifyVersionUpdateStart(callback: JoJoConfigClient.OnConfigCallback<VersionInfoBean>) {
    withContext(Dispatchers.Main) {
        callback.onStart()
    }
}
