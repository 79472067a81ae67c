/*
 * Supplies fixed resource IDs for a national area code row from this module's R class. Each getter
 * returns the same constant on every read, so callers may cache the values.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class NationalCodeItemProviderImpl: NationalCodeItemProvider {
    override val nationalAreaCodeTopLineId: Int
        get() = R.id.top_line
    override val nationalAreaTextViewId: Int
        get() = R.id.tv_area
    override val nationalAreaCodeTextViewId: Int
        get() = R.id.tv_area_code
    /**
     * Row layout that holds the top line and the two text view IDs above.
     */
    override fun getLayoutId(): Int = R.layout.account_item_national_code
}
