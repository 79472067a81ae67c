/*
 * Keeps every view id from the base provider and swaps in only the alternate phone-login layout.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.user.UserLayouts

/**
 * 替代版登录UI
 */
class AlternatePhoneLoginProvider : BasePhoneLoginProvider() {
    override fun getLayoutId(): Int =
        UserLayouts.phoneLoginAlternate
}
