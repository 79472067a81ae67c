package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.util.NewShopHelper
import events.UserEvent

/**
 * Passes every user event straight to NewShopHelper; nothing is filtered here.
 */
fun applyNewShopConfig(userEvent: UserEvent){
    NewShopHelper.onUserEvent(userEvent)
}
