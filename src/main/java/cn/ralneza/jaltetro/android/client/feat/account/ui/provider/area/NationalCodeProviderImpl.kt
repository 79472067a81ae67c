/*
 * Binds the national area code screen's IDs to fixed resources in this module's R class.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class NationalCodeProviderImpl: NationalCodeProvider {
    /**
     * Uses the same iv_black ID as the close button of the other-phone bind screen.
     */
    override val navCloseButtonId: Int
        get() = R.id.iv_black
    override val recyclerViewId: Int
        get() = R.id.rv_area_code
    override fun getLayoutId(): Int = R.layout.account_activity_national_code
}
