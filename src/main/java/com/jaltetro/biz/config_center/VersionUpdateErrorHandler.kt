/*
 * Reports a version-update failure to the callback on the main thread, passing the exception and
 * its message.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 错误逻辑处理。
 */
class VersionUpdateErrorHandler(val onConfigCallback: JoJoConfigClient.OnConfigCallback<VersionInfoV2Bean>) {

    suspend fun invoke(collector: FlowCollector<VersionInfoV2Bean>, e: Throwable) {
        withContext(Dispatchers.Main) { //作用域
            // Any exception thrown by onFail is discarded here, so it never escapes invoke.
            try {
                // 自定版本更新结果
                onConfigCallback.onFail(e.message, e)
            } catch (e: Exception) {
            }
        }
    }

}
