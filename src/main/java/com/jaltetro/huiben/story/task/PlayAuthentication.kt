/*
 * Fetches authentication info from the story API off the main thread and keeps it in authInfo;
 * refreshData must run before applyVipTag has any effect, and a failed fetch resets authInfo to
 * null.
 */
package com.jaltetro.huiben.story.task

import app.api.story.StoryApi
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.story.net.bean.AuthenticationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2

class PlayAuthentication {

    var authInfo: AuthenticationInfo? = null
        private set

    /**
     * Returns false on any exception or when the response carries null data.
     */
    suspend fun refreshData(): Boolean {
        authInfo = withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.getClient().create(StoryApi::class.java)
                        .getAuthenticationInfo()
                        .data
                }
            } catch (e: Exception) {
                // The failure is logged here and once more on the main thread.
                Logger2.logException(e)
                withContext(Dispatchers.Main) {
                    Logger2.logException(e)
                    null
                }
            }
        }
        return authInfo != null
    }

    fun applyVipTag() {
        // Does nothing when no fetch has succeeded.
        authInfo?.setStoryVipTag()
    }
}
