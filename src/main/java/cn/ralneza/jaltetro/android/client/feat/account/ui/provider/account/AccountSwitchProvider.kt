/*
 * Describes an account-switch screen: the page layout and its control IDs. A nested provider gives
 * the layout and view IDs for each row of the list held by the recycler view that
 * getListRecyclerViewId names.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface AccountSwitchProvider : UIProvider {

    fun itemProvider(): IAccountSwitchItemProvider

    @IdRes
    fun getNavCloseButtonId(): Int

    @IdRes
    fun getListRecyclerViewId(): Int

    @IdRes
    fun getManagerButtonId(): Int

    @IdRes
    fun getTipsTextId(): Int

    @IdRes
    fun getAddOtherAccountId(): Int

    interface IAccountSwitchItemProvider: UIProvider {
        /**
         * This overrides UIProvider.getLayoutId, so for an item provider it names the row layout,
         * not the page layout.
         */
        @LayoutRes
        override fun getLayoutId(): Int

        @IdRes
        fun userIconId(): Int

        @IdRes
        fun titleTextId(): Int

        @IdRes
        fun subTitleTextId(): Int

        @IdRes
        fun removeButtonId(): Int

        @IdRes
        fun currentLoginButtonId(): Int

        @IdRes
        fun switchButtonId(): Int

        @IdRes
        fun lineId(): Int
    }
}
