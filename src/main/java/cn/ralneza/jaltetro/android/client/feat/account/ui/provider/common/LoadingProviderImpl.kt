/*
 * Maps the loading view to account_common_loading and its tv_title text view.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class LoadingProviderImpl: LoadingProvider {
    /**
     * The tv_title name is also used by the other-phone bind screen's title.
     */
    override val titleTextViewId: Int
        get() = R.id.tv_title
    override fun getLayoutId(): Int = R.layout.account_common_loading
}
