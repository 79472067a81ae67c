/*
 * Reads ad settings: prefetchConfigs fetches the trial alert config only when no StoryTask config
 * is cached, and the switch check reads cached authentication info.
 */
package com.jaltetro.huiben.story.task

import com.jaltetro.huiben.ad.bean.NewTrySeeAlertConfig
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.story.net.bean.StoryTaskBean

object StoryAdFetch {

    fun prefetchConfigs() {
        val storyTaskBean = AdServiceProvider.getAdService()?.getCachedConfig(
            "StoryTask",
            StoryTaskBean::class.java
        )
        if (storyTaskBean != null) {
            return
        }

        AdServiceProvider.getAdService()?.fetchConfig(
            "newTrySeeAlertAudioConfig",
            NewTrySeeAlertConfig::class.java
        )
    }

    suspend fun isDayTenFreeAudioSwitchOn(): Boolean {
        val authenticationInfo = PlayAuthenticationCache.getAuthenticationInfo()
        // Missing info or a null flag both count as off.
        return authenticationInfo?.isDayTenFreeAudioSwitch == true
    }

}
