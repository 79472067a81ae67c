/*
 * Reacts to each user state event by clearing the cached user tags and requesting them again. On
 * login or logout success it refreshes VIP notice and blacklist state, and it always ends by
 * dispatching the login state event.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.service.VipNoticeServiceLocator
import com.jaltetro.huiben.event.UserStateEvent as UserEvent

internal class UserEventSubscriber(
    private val userServiceImp: UserServiceImp
) {

    suspend operator fun invoke(event: UserEvent) {
        UserServiceImp.getUserTags(userServiceImp).clear()
        val userTags = mutableMapOf<String, String>()
        userTags.putAll(requestUserTagsAsync(userServiceImp))
        if (event.state == UserState.EVENT_LOGIN_SUCCESS) {
            // Only a successful login starts watching for new messages, and a missing notice
            // service skips this call.
            VipNoticeServiceLocator.getVipNoticeService()?.observeNewMessages()
        }
        if (event.state == UserState.EVENT_LOGINOUT_SUCCESS || event.state == UserState.EVENT_LOGIN_SUCCESS) {
            VipNoticeServiceLocator.getVipNoticeService()?.refreshVipInfo()
            // Blacklist handling runs after the VIP refresh on both login success and logout
            // success.
            handleBlacklistEventAsync(userServiceImp, event)
        }
        dispatchLoginStateEvent(userServiceImp, event)
    }
}
