/*
 * Sets a throttled click that, when needLogin is true, hands the action to the user service's
 * runAfterLogin.
 */
package com.jaltetro.huiben.util

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.service.IUserService

/**
 * 防重复点击；needLogin 为 true 时先要求登录，登录后再执行。
 */
@JvmOverloads
fun View.click(
    interval: Long = ViewClickUtil.DEFAULT_INTERVAL,
    needLogin: Boolean = false,
    action: (View) -> Unit,
) = ViewClickUtil.setClick(this, interval) { v ->
    if (needLogin) {
        // If no IUserService is found, ?. skips the call and the action never runs.
        ARouter.getInstance().navigation(IUserService::class.java)?.runAfterLogin { action(v) }
    } else {
        action(v)
    }
}
