/*
 * A singleton UserStateEvent handler whose invoke ignores its argument and does nothing.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.event.UserStateEvent

internal object HandleTokenInvalidCallback : (UserStateEvent) -> Unit {
    override fun invoke(it: UserStateEvent) {
    }

}
