/*
 * Receives account notices and server actions as strings; the default third-app tip just runs its
 * block at once.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.notice

abstract class AccountNoticeInterceptor {

    abstract fun notice(level: String, message: String): Boolean
    abstract fun serverAction(action: String, actionData: String): Boolean

    open fun thirdAppTipDialog(block: () -> Unit) {
        block()
    }
}
