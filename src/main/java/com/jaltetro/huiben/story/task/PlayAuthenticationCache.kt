/*
 * Holds one shared copy of the story authentication info, fetched on its first read and replaced
 * on each refresh. A failed request stores null, so the next read fetches it again.
 */
package com.jaltetro.huiben.story.task

import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.story.net.bean.AuthenticationInfo
import api.StoryTaskApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

object PlayAuthenticationCache {


    private var authenticationInfo: AuthenticationInfo? = null
    private fun setAuthenticationInfo(info: AuthenticationInfo?) {
        authenticationInfo = info
    }


    suspend fun getAuthenticationInfo(): AuthenticationInfo? {

        if (authenticationInfo == null) {
            refreshData()
        }
        return authenticationInfo
    }


    suspend fun isStoryVip(): Boolean = getAuthenticationInfo()?.isStoryVip() == true

    suspend fun isVip2(): Boolean {
        // The user service's VIP flag wins. The story VIP flag is checked only when that flag is
        // false, and that check may start a network fetch.
        val byService = ServiceLocator.getService(UserServiceRoute::class.java).getUserInfo().isVip()
        if (byService) {
            return true
        } else {
            return isStoryVip()
        }
    }

    suspend fun refreshData(): Boolean {
        setAuthenticationInfo(requestAuthenticationInfo())
        return authenticationInfo != null
    }


    /**
     * Runs on the IO dispatcher. Any exception is logged twice, once there and once on the main
     * dispatcher, and then becomes null.
     */
    suspend fun requestAuthenticationInfo(): AuthenticationInfo? = withContext(Dispatchers.IO) {
        try {
            supervisorScope {
                NetManager
                    .getApiClient()
                    .create(StoryTaskApi::class.java)
                    .fetchAuthenticationInfo()
                    .data
            }
        } catch (e: Exception) {
            Logger.error(e)
            withContext(Dispatchers.Main) {
                Logger.error(e)
            }
            null
        }
    }
}
