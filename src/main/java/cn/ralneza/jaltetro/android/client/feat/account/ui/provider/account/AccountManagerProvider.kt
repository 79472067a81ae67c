/*
 * Adds the view IDs an account-management screen looks up: a close button, an item container and a
 * log-off view.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import androidx.annotation.IdRes
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface AccountManagerProvider : UIProvider {

    @IdRes
    fun getNavCloseButtonId(): Int

    @IdRes
    fun getLinearLayoutId(): Int

    @IdRes
    fun getLogOffId(): Int
}
