/*
 * Forwards account notices to the interceptor held by the account core manager, passing the level
 * as its name string; with no interceptor set, each call does nothing.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.notice

import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

/**
 * 账号弹窗拦截
 */
object AccountNotice {

    private fun realNotice(level: NoticeLevel, msg: String) {
        AccountCoreManager.me.noticeInterceptor?.notice(
            when (level) {
                NoticeLevel.Succeed -> "Succeed"
                NoticeLevel.Warning -> "Warning"
                NoticeLevel.Dialog -> "Dialog"
                NoticeLevel.Error -> "Error"
            }, msg
        )
    }

    fun succeed(msg: String) {
        realNotice(NoticeLevel.Succeed, msg)
    }

    fun warning(msg: String) {
        realNotice(NoticeLevel.Warning, msg)
    }

    fun error(msg: String) {
        realNotice(NoticeLevel.Error, msg)
    }

    /**
     * Server actions skip the level mapping and go to the interceptor unchanged.
     */
    fun serverAction(action: String, actionData: String) {
        AccountCoreManager.me.noticeInterceptor?.serverAction(action, actionData)
    }
}
