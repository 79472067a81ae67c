/*
 * Bridges the binder-style result callback to a plain Kotlin listener.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCodeBinderCallback

/**
 * 账号切换回调
 */
internal class AccountSwitchResultCallBack(private val listener: ((resultCode: AccountResultCode) -> Unit)?) :
    AccountResultCodeBinderCallback() {
    /**
     * A null result code is dropped, and so is a null listener. The hasCallBack flag is ignored,
     * so every non-null code reaches the listener.
     */
    override fun notifyResult(resultCode: AccountResultCode?, hasCallBack: Boolean) {
        resultCode?.let { listener?.invoke(it) }
    }
}
