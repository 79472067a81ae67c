/*
 * Reports a version update failure to the callback on the main thread, passing along the
 * throwable's message.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 通知版本更新失败
 */
private suspend fun FlowCollector<VersionInfoBean>.notifyVersionUpdateFailure(callback: JoJoConfigClient.OnConfigCallback<VersionInfoBean>, throwable: Throwable) {
    withContext(Dispatchers.Main) {
        try {
            // Any exception from onFail is swallowed, so a faulty callback does not raise a second
            // error.
            callback.onFail(throwable.message, throwable)
        } catch (_: Exception) {
        }
    }
}
