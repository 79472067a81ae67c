/*
 * Supplies only the transparent activity layout; getErrorId keeps its null default.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class TranslucentUiProvider : UIProvider {
    override fun getLayoutId(): Int {
        return R.layout.account_activity_transparent
    }
}
