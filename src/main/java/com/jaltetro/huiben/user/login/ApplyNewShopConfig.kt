/*
 * Passes each user-state event straight to NewShopHelper; nothing is filtered or changed here.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.util.NewShopHelper
import com.jaltetro.huiben.event.UserStateEvent as UserEvent

fun applyNewShopConfig(userEvent: UserEvent){
    NewShopHelper.onUserEvent(userEvent)
}
