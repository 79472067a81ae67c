/*
 * Starts the version-update work on the main thread, handing it the caller's callback.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class VersionUpdateV2Launch(val onConfigCallback: JoJoConfigClient.OnConfigCallback<VersionInfoV2Bean>) {

    /**
     * Suspends until versionUpdateV2Work returns on the main dispatcher, then resumes in the
     * caller's context.
     */
    suspend fun invoke(collector: FlowCollector<ConfigResponseBean<VersionInfoV2Bean>>) {
        withContext(Dispatchers.Main) {
            versionUpdateV2Work(onConfigCallback)
        }
    }

}
